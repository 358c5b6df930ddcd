/*
 * Sends a chosen video to a Google Cast receiver and opens the expanded controls screen once the
 * receiver reports a status. A shared instance from shared() holds the cast context, the current
 * session, the session listener and the selected video. loadVideoInGoogleCast records the video
 * and view, takes the current session, registers the listener, stops current media and calls
 * loadRemoteMedia. If there is no session yet, the listener's started or resumed callback stores
 * the new session and loads the same video then. buildMediaInfo turns the video into an HLS movie
 * description, with the title chosen by app language and an image.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.expandedcontrols.ExpandedControlsActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

public class GoogleCastSetup {
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastStateListener mCastStateListener;
    /**
     * Created lazily by shared(). Every caller that goes through shared() uses this one instance,
     * so they share its session and selected video.
     */
    static GoogleCastSetup sharedInstance;
    public MediaRouteButton mMediaRouteButton;
    Video SelectedVideo;
    public static GoogleCastSetup shared() {
        if(sharedInstance == null ) {
            sharedInstance = new GoogleCastSetup();
            // The listener has to exist before sessionManagerListener registers it, so it is built
            // together with the instance.
            sharedInstance.setupCastListener();
        }
        return sharedInstance;
    }

    /**
     * Does nothing until loadVideoInGoogleCast has set mCastContext.
     */
    public void sessionManagerListener(){
        if (mCastContext != null)
            mCastContext.getSessionManager()
                    .addSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    public void removeSessionManagerListener(){
        if (mCastContext != null)
            mCastContext.getSessionManager()
                    .removeSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    /**
     * Casting counts as active when the receiver's player state is above zero, which in
     * MediaStatus covers idle as well as playing, paused, buffering and loading. Any exception,
     * such as having no session yet, returns false.
     */
    public boolean isVideoCastingToGoogleCast(){
        try {

            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null ) {
                if(remoteMediaClient.getPlayerState()>0) {
                    return true;
                }
            }
        }catch (Exception err){
        }
        return false;
    }
    View parentView;
    /**
     * The steps run in order: remember the video and view, get the cast context, take the current
     * session, register the listener, stop current media. An exception inside the try skips the
     * remaining steps there, but loadRemoteMedia still runs afterwards.
     */
    public void loadVideoInGoogleCast(Video selectedVideo,View view){
        try {
            this.SelectedVideo=selectedVideo;
           parentView=view;
        mCastContext =
                CastContext.getSharedInstance(view.getContext());

        mCastSession =
                mCastContext.getSessionManager().getCurrentCastSession();
            sessionManagerListener();

            // Stopping first clears whatever the receiver was playing before the new media is
            // loaded.
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
              if (remoteMediaClient != null ) {
                  remoteMediaClient.stop();
                }


        }catch (Exception e){
        }

        loadRemoteMedia(0, true);
    }
    private void setupCastListener() {
        // Only connection events do anything. Started and resumed store the session and load the
        // selected video if one is set. Ended and failed reach an empty handler, so mCastSession
        // keeps its previous value.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);

            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {}

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                if (SelectedVideo != null) {
                    loadRemoteMedia(0, true);
                }
           }

            private void onApplicationDisconnected() {
            }
        };
    }
    /**
     * Returns without loading when the video has no URL, there is no session, or the session has
     * no media client. position is the start offset in milliseconds and autoPlay starts playback
     * on load; both callers pass 0 and true.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        String url=SelectedVideo.getUrl();
        if (url==null || url.length()==0){
            return;
        }
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // This listener fires once: the first status update opens ExpandedControlsActivity from
        // parentView's context and then removes itself, so later updates do not open the screen
        // again.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(parentView.getContext(),ExpandedControlsActivity.class);
                parentView.getContext().startActivity(intent);
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {
            }

        });
        String videoUrl=SelectedVideo.getUrl();
        if (videoUrl!=null && videoUrl.length()>0) {
            remoteMediaClient.load(buildMediaInfo(),
                    autoPlay, position);
        }
    }
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetaData.putString(MediaMetadata.KEY_SUBTITLE, "Awaan");
        // The title follows the saved language preference: exactly the English constant gives the
        // English title, and any other value gives the Arabic one. equals is called on the result,
        // so getPref must return a non-null string.
        String lang = Utils.getPref(Constants.PREF_LANG, parentView.getContext());
        if (lang.equals(Constants.PREF_EN)) {
            movieMetaData.putString(MediaMetadata.KEY_TITLE,SelectedVideo.getTitleEn() );
        }else{
            movieMetaData.putString(MediaMetadata.KEY_TITLE, SelectedVideo.getTitleAr());
        }

        String url=SelectedVideo.getImg();
        // An image path without "http" is treated as relative and appended to a fixed base URL, so
        // "a/b.jpg" becomes the base followed by "a/b.jpg". An empty path gets no prefix but is
        // still added as an image, while a null path adds none.
        if (url!=null && url.length()>0 && !url.contains("http")) {
            url = "https://admango.cdn.mangomolo.com/analytics/" + SelectedVideo.getImg();
        }
        if (url != null) {
            movieMetaData.addImage(new WebImage(Uri.parse(url)));
        }

        // The content type is HLS and the stream is marked buffered, so the receiver treats it as
        // on-demand rather than live.
        return new MediaInfo.Builder(SelectedVideo.getUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieMetaData)
                .build();
    }


}
