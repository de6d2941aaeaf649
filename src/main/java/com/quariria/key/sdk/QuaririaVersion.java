/*
 * Holds an SDK version, commit id and release date; the getters are public but the setters are
 * package-private, so only code in this package, such as SDKInfo, can fill it in.
 */
package com.quariria.key.sdk;

public class QuaririaVersion {
    private String version;
    private String commitId;
    private String releaseDate;

    public String getVersion() {
        return version;
    }
    public String getCommitId() {
        return commitId;
    }
    public String getReleaseDate() {
        return releaseDate;
    }

    void setVersion(String version) {
        this.version = version;
    }
    void setCommitId(String commitId) {
        this.commitId = commitId;
    }
    void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }


}
