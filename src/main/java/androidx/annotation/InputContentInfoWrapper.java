/*
 * Adapts a platform InputContentInfo to the ContentInfoImpl interface. It either builds a new
 * instance from a content URI, a description and a link URI, or wraps an existing one. Each
 * getter, and requestPermission, forwards straight to the wrapped instance.
 */
package androidx.annotation;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Wraps a platform InputContentInfo.
 */
public final class InputContentInfoWrapper implements ContentInfoImpl{
   public final InputContentInfo contentInfo;

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    public InputContentInfoWrapper(Object inputContentInfo) {
        // The argument must be an InputContentInfo; any other type throws ClassCastException here.
        this.contentInfo = (InputContentInfo) inputContentInfo;
    }

    @Override
    public Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return contentInfo.getDescription();
    }

    @Override
    public void requestPermission() {
        contentInfo.requestPermission();
    }

    @Override
    public Object getContentInfo() {
        // Returns the wrapped platform object itself, typed as Object, so callers can hand it back
        // to platform APIs.
        return contentInfo;
    }

    @Override
    public Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }
}
