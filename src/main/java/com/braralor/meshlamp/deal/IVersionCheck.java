package com.braralor.meshlamp.deal;

/**
 * Told by VersionChecker what the version server answered.
 */
public interface IVersionCheck {
    void versionCheck(boolean isNewVersion, String body, String version, String htmlUrl);

    void checkError(int errorCode);
}
