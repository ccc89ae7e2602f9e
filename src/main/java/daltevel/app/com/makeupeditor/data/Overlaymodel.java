/*
 * Holds one overlay image's catalogue entry: its category id and name, its own id and name, the
 * URL it is fetched from, the local path and a download flag.
 */
package daltevel.app.com.makeupeditor.data;

/**
 * One overlay image of a category, a row of the Overlaymodel table (see Overlaymodel_Table).
 */
public class Overlaymodel {
    int catid;
    String catName;
    int imageId;
    String imageName;
    String imageUrl;
    /**
     * showOverlays decodes the overlay from this path; storeCatalogue leaves it unset.
     */
    String imagePath;
    /**
     * EditorActivity counts a category as downloaded only when every row holds 1 here. Rows
     * inserted by storeCatalogue keep the int default 0.
     */
    int checkdownload;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCheckdownload() {
        return checkdownload;
    }

    public void setCheckdownload(int checkdownload) {
        this.checkdownload = checkdownload;
    }
}
