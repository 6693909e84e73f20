/*
 * Represents one feed post with its own UID, its owner's UID, author name, text, image URL and
 * time. Every post starts with an empty profile URL, zero likes and not liked. Those three fields
 * are the only ones with setters, so they are filled in or updated later while the rest stay
 * fixed.
 */
package mobile.morgan.game.ui.data;

public class TwitterPost {
    private int UID, iOwnerUID;
    private String name;
    private String content;
    private String imageurl;
    private String profileURL;
    /**
     * Boxed Integer, so setLikeCount can store null even though the constructor starts it at 0.
     */
    private Integer likeCount;
    private long timestamp;
    private boolean isLiked;

    /**
     * The owner's UID comes before the post's UID, which is the reverse of the field order, so
     * swapping the two ints compiles silently.
     */
    public TwitterPost(int iOwnerUID, int UID, String name, String content, String imageurl, long timestamp){
        this.UID = UID;
        this.iOwnerUID = iOwnerUID;
        this.name = name;
        this.content = content;
        this.imageurl = imageurl;
        this.profileURL = "";
        this.likeCount = 0;
        this.timestamp = timestamp;
        this.isLiked = false;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getName() {
        return name;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUID() {
        return UID;
    }

    public int getiOwnerUID() {
        return iOwnerUID;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }
}
