package com.teltanor.android.model.coco.post.create;

/**
 * Payload of the post create/update and avatar upload replies. Nothing is read from it; the
 * callers use the envelope's code, message and imgurl.
 */
public class CreatePostResponse {
}
