/*
 * Holds a saved image file's name and absolute path; AlbumeActivity fills both from a folder
 * listing.
 */
package dalmevia.dalmevia.dalmevia.Model;

/** One saved photo of My Photos. */
public class VideoData {
    private String videoName;
    private String videoFullPath;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }
}
