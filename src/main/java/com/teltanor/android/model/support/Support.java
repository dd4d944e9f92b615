package com.teltanor.android.model.support;

/**
 * Payload type of the terms and help calls; nothing reads from it.
 */
public class Support {
}
