package com.taldetor.android;

/**
 * Holds the name of the image being drawn and the path it was last saved to.
 */
public class AppSession {

    private static AppSession instance = null;

    private String currentName = null;
    private String savedPath = null;

    /**
     * Synchronized so threads calling at once all get the same instance.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * A new name starts a new image, so the path of the previous image's save is dropped.
     */
    public void setCurrentName(String name) {
        this.currentName = name;
        this.savedPath = null;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSavedPath(String path) {
        // Leaves currentName alone; call setCurrentName first, since its reset would drop this
        // path.
        this.savedPath = path;
    }

    /**
     * The file of the current image: null until the current image has been saved.
     */
    public String getCurrentImagePath() {
        // The same value as getSavedPath.
        return savedPath;
    }
}
