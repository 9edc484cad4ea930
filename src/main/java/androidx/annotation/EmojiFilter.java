/*
 * An input filter that passes inserted text through emoji processing once the emoji manager's load
 * state allows it. In state 1 only the inserted range is processed and returned. In states 0 and 3
 * the text passes unchanged, and a helper is registered to be called back when loading ends. Any
 * other state, and any layout-editor preview, returns the text untouched.
 */
package androidx.annotation;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiFilter implements InputFilter
{
    public final TextView textView;
    
    public EmojiFilterHelper delegate;
    
    public EmojiFilter( TextView view ) {
        this.textView = view;
    }

    @Override
    public final CharSequence filter( CharSequence source, int fromIndex, int toIndex, Spanned dest, int destFrom, int destTo ) {
        
        TextView view = this.textView;
        
        // In the layout editor the emoji manager is never consulted, so previews render without
        // it.
        if( view.isInEditMode() ) {
            return source;
        }
        
        int emojiReplaceStrategy = EmojiManager.get().getLoadState();
        
        switch( emojiReplaceStrategy )
        {
            default: {
                break;
            }
            case 1: {
                // the view's whole text being set again into an empty field is left as it is
                boolean isSameText = destTo == 0 && destFrom == 0 && dest.length() == 0 && source == view.getText();
                
                if( !isSameText && source != null ) {
                    // Only the inserted slice is processed: for fromIndex 2 and toIndex 5 a
                    // three-character sequence is passed on and returned as the replacement.
                    if( fromIndex != 0 || toIndex != source.length() )
                        source = source.subSequence(fromIndex, toIndex);
                    
                    source = EmojiManager.get().process( source, 0, source.length() );
                }
                break;
            }
            case 0: 
            case 3:
            {
                EmojiManager manager = EmojiManager.get();
                
                EmojiFilterHelper delegate = this.delegate;
                // The helper is created on first need and kept, so later registrations in state 0
                // or 3 hand the manager the same object each time.
                if( delegate == null ) {
                    delegate = new EmojiFilterHelper( textView, this);
                    this.delegate = delegate;
                }
                
                manager.registerInitCallback( delegate);
                break;
            }
        }

        return source;
    }

}
