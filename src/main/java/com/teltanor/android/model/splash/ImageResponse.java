package com.teltanor.android.model.splash;

/**
 * Payload type of the home page call; nothing reads from it.
 */
public class ImageResponse {
}
