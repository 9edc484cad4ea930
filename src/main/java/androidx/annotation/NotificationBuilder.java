/*
 * Holds notification settings in public fields and turns them into a platform Notification in
 * build(). build() wraps this builder in a BuilderImpl, gives the attached style
 * (SessionCallbackStub) its apply and content-view calls around the platform build, and finally
 * lets it add extras. The constructor stamps when with the current time and sets audioStreamType
 * to -1 (Notification.STREAM_DEFAULT). setFlag edits flags on the held Notification directly, and
 * setStyle keeps the builder and style linked both ways.
 */
package androidx.annotation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder {
    public PendingIntent mContentIntent;
    public Bundle mExtras;
    public RemoteViews mContentView;
    public SessionCallbackStub mStyle;
    public CharSequence mContentTitle;
    public String mCategory;
    public RemoteViews mBigContentView;
    public CharSequence mContentText;
    public boolean mUseChronometer;
    public boolean mLocalOnly;
    /**
     * addAction appends NotificationAction objects here; the lists are raw, so element types are
     * not checked.
     */
    public ArrayList mActions = new ArrayList();
    public ArrayList mInvisibleActions = new ArrayList();
    public ArrayList mPersonList = new ArrayList();
    public boolean mShowWhen = true;
    public boolean mOnlyAlertOnce = false;
    public int mPriority = 0;
    public int mVisibility = 0;
    public int mColor = 0;
    public Notification mNotification;
    public Context mContext;
    public String mChannelId;
    public int mNumber;
    public ArrayList mPeople;
    public boolean colorized;

    public NotificationBuilder(Context context, String channelId) {
       this.mNotification = new Notification();
       this.mContext = context;
       this.mChannelId = channelId;
       this.mNotification.when = System.currentTimeMillis();
       this.mNotification.audioStreamType = -1;
       this.mNumber = 0;
       this.mPeople = new ArrayList();
       this.colorized = true;
    }

    public static CharSequence truncateText(CharSequence charSequence) {
       // Caps text at 5120 characters: null comes back as null, and a 6000-character string
       // returns its first 5120.
       return charSequence == null ? charSequence : charSequence.length() > 5120 ? charSequence.subSequence(0, 5120) : charSequence;
    }

    public final NotificationBuilder addAction(NotificationAction notificationAction) {
       this.mActions.add(notificationAction);
       return this;
    }

    public final Notification build() {
       BuilderImpl builderImpl = new BuilderImpl(this);
       SessionCallbackStub style = builderImpl.builder.mStyle;
       if (style != null) {
          // apply receives builderImpl before platformBuilder.build() runs, so anything it sets on
          // that builder is included in the result.
          style.apply(builderImpl);
       }
       if (style != null) {
          style.makeContentView();
       }
       Notification notification = builderImpl.platformBuilder.build();
       RemoteViews contentView = builderImpl.builder.mContentView;
       // A custom content view, when set, replaces whatever contentView the platform build
       // produced.
       if (contentView != null) {
          notification.contentView = contentView;
       }
       if (style != null) {
          style.makeBigContentView();
       }
       if (style != null) {
          builderImpl.builder.mStyle.makeHeadsUpContentView();
       }
       if (style != null) {
          Bundle extras = notification.extras;
          if (extras != null) {
             // Extras are added only when the built notification has a non-null extras bundle.
             style.addCompatExtras(extras);
          }
       }
       return notification;
    }

    public final void setFlag(int i, boolean z) {
       if (z) {
          this.mNotification.flags |= i;
       } else {
          // i ^ -1 equals ~i, so only the bits in i are cleared; with flags 0x12 and i 0x02, the
          // result is 0x10.
          this.mNotification.flags = this.mNotification.flags & (i ^ -1);
       }

    }

    /**
     * After relinking, the recursive call finds mStyle equal to its argument and returns at once,
     * so it recurses at most one level.
     */
    public final NotificationBuilder setStyle(SessionCallbackStub sessionCallbackStub) {
       if (this.mStyle != sessionCallbackStub) {
          this.mStyle = sessionCallbackStub;
          if (((NotificationBuilder)this.mStyle.builder) != this) {
             this.mStyle.builder = this;
             this.setStyle(this.mStyle);
          }
       }

       return this;
    }
}
