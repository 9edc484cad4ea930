/*
 * Completes the oldest pending request of a RequestManager when a result arrives. Each call
 * removes the head of the owner's pendingRequests queue and looks up its requester by the who
 * string in the owner's registry. Kinds 1 and 2 expect a ResponseData and forward the request
 * code, result code and data. Any other kind expects a map of permission to Boolean and forwards
 * permission results instead. Results are paired with requests purely by queue order, so they must
 * arrive in the order the requests were queued.
 */
package androidx.annotation;

import java.util.ArrayList;
import java.util.Map;

public final class PendingRequestCallback implements ResultCallback
{
    public final int kind;
    public final RequestManager owner;

    public PendingRequestCallback( RequestManager owner, int kind ) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void handleResult( ResponseData result ) {
        switch( this.kind ) {
            case 1: {
                // pollFirst removes the request even when no requester is found, so an unmatched
                // result is dropped and the queue still advances. An empty queue gives null, and
                // the result is ignored.
                PendingRequest pendingRequest = (PendingRequest) this.owner.pendingRequests.pollFirst();
                if( pendingRequest != null ) {
                    String who = pendingRequest.who;
                    int requestCode = pendingRequest.requestCode;
                    // A null lookup means the requester is no longer registered; the request code
                    // is then lost with the result.
                    DestroyRequester target = this.owner.registry.findByWho(who);
                    if( target != null ) {
                        target.dispatchResult(requestCode, result.code, result.data);
                    }
                }
                return;
            }
            default: {
                // This branch does the same work as kind 1, so every kind that reaches
                // handleResult is handled the same way.
                PendingRequest pendingRequest = (PendingRequest) this.owner.pendingRequests.pollFirst();
                if( pendingRequest != null ) {
                    String who = pendingRequest.who;
                    int requestCode = pendingRequest.requestCode;
                    DestroyRequester target = this.owner.registry.findByWho(who);
                    if( target != null ) {
                        target.dispatchResult(requestCode, result.code, result.data);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onResult( Object obj ) {
        switch( this.kind ) {
            case 1: {
                handleResult((ResponseData) obj);
                return;
            }
            case 2: {
                handleResult((ResponseData) obj);
                return;
            }
            // Other kinds get a map of permission to granted flag. Each flag becomes 0 when true
            // and -1 when false, in the map's value order. The oldest pending request is removed
            // and its requester, if found, gets the permissions and their results.
            default: {
                Map map = (Map) obj;
                // Keys and grant results are both read from the same unmodified map, so index i in
                // each refers to the same entry. For {A=true, B=false} this gives keys [A, B] and
                // grants [0, -1].
                String[] keys = (String[]) map.keySet().toArray(new String[0]);
                ArrayList list = new ArrayList(map.values());
                int[] grantResults = new int[list.size()];
                
                for( int i = 0; i < list.size(); i++ ) {
                    // A null value in the map throws NullPointerException when it is unboxed,
                    // before any request is taken from the queue.
                    grantResults[i] = ((Boolean) list.get(i)).booleanValue() ? 0 : -1;
                }
                
                PendingRequest pendingRequest = (PendingRequest) this.owner.pendingRequests.pollFirst();
                if( pendingRequest != null ) {
                    String who = pendingRequest.who;
                    DestroyRequester target = this.owner.registry.findByWho(who);
                    if( target != null ) {
                        target.onRequestPermissionsResult(pendingRequest.requestCode, keys, grantResults);
                    }
                }
                return;
            }
        }
    }
}
