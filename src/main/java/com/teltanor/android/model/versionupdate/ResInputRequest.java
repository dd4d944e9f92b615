package com.teltanor.android.model.versionupdate;

/**
 * Parameter type of the version check; the callers pass null.
 */
public class ResInputRequest {
}
