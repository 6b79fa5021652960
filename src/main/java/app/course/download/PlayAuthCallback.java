/*
 * Receives the result of a play-auth lookup: either the auth string for a vid or a failure.
 */
package app.course.download;

public interface PlayAuthCallback {
    void onPlayAuth(String vid, String playAuth);

    void onFail();
}
