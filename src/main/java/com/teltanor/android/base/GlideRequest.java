/*
 * Narrows Glide's RequestBuilder so that each chained option, load and clone call returns
 * GlideRequest instead of the base builder type, letting callers keep chaining on this subtype.
 * Each override passes its arguments unchanged to the superclass method and casts the result. The
 * cast assumes the superclass hands back an object whose runtime class is GlideRequest; any other
 * builder would throw ClassCastException at that call. Builders come from the two package-private
 * constructors: one binds a Glide instance and request manager, the other copies an existing
 * builder under a new transcode class.
 */
package com.teltanor.android.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies another builder's settings into a new builder that produces transcodeClass;
     * getDownloadOnlyRequest uses it to turn this builder into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Builds a fresh request tied to a Glide instance, the request manager that tracks it and a
     * context; being package-private, it is reached from this package, for example from
     * GlideRequests.as.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

	@Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Derives a File-producing builder from this builder's current settings, then layers the
        // base class's download-only options on top through apply; the result is a new builder,
        // not this one.
        return new GlideRequest<>(File.class, this)
                .apply(DOWNLOAD_ONLY_OPTIONS);
    }

	@Override
	public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the size the request loads at; the cast keeps the chain typed as GlideRequest.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

	@Override
	public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

	@Override
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With the flag set, the request is served only from cache and fails rather than going to
        // the source.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

	@Override
	public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

	@Override
	public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

	@Override
	public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // The int overloads of placeholder, fallback and error take resource ids, while the
        // Drawable overloads take ready drawables; both kinds are forwarded unchanged.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

	@Override
	public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

	@Override
	public GlideRequest<TranscodeType> fallback(int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

	@Override
	public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

	@Override
	public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

	@Override
	public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

	@Override
	public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag);
    }

	@Override
	public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

	@Override
	public GlideRequest<TranscodeType> override(int size) {
        // A single size is used by the superclass as both width and height.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

	@Override
	public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

	@Override
	public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
        // Generic over the option's value type Y, so the compiler checks that the value matches
        // the Option it is stored under.
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

	@Override
	public GlideRequest<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

	@Override
	public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(compressFormat);
    }

	@Override
	public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

	@Override
	public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

	@Override
	public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

	@Override
	public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

	@Override
	public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

	@Override
	public GlideRequest<TranscodeType> timeout(int millis) {
        return (GlideRequest<TranscodeType>) super.timeout(millis);
    }

	@Override
	public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

	@Override
	public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

	@Override
	public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

	@Override
	public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

	@Override
	public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

	@Override
	public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

	@Override
	public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

	@Override
	public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

	@Override
	public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

	@Override
	public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Passes the whole array to the superclass in one call instead of applying the
        // transformations one by one.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

	@Override
	@Deprecated
	public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        // Marked deprecated like the base method it overrides.
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

	@Override
	public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

	@Override
	public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz, Transformation<Y> transformation) {
        // The class-keyed overloads register a transformation for resources of type Y only; the
        // optional and plain forms differ only in how the superclass treats them.
        return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }

	@Override
	public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }

	@Override
	public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

	@Override
	public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

	@Override
	public GlideRequest<TranscodeType> lock() {
        // Delegated unchanged, so whatever the superclass does when options are later set on a
        // locked builder applies here as well.
        return (GlideRequest<TranscodeType>) super.lock();
    }

	@Override
	public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

	@Override
	public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        // Merges a whole options object into this builder; getDownloadOnlyRequest relies on this
        // to add the download-only options.
        return (GlideRequest<TranscodeType>) super.apply(baseRequestOptions);
    }

	@Override
	public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition options may target TranscodeType or any supertype of it, so a transition
        // written for a broader resource type can be reused.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

	@Override
	public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Both listener and addListener take a listener typed to TranscodeType; listener replaces
        // the listeners already set, while addListener appends one more.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

	@Override
	public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

	@Override
	public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // Takes a complete fallback builder of the same TranscodeType to run if this request
        // fails; the Object overload below takes a model instead.
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

	@Override
	public GlideRequest<TranscodeType> error(Object o) {
        return (GlideRequest<TranscodeType>) super.error(o);
    }

	@Override
	public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

	@Override
	@SafeVarargs
	public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

	@Override
	public GlideRequest<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

	@Override
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // A float asks for a thumbnail at that fraction of the full size, for example 0.25 for a
        // quarter.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

	@Override
	public GlideRequest<TranscodeType> load(Object object) {
        // Each load overload forwards its typed argument, so the superclass overload for that
        // exact type is picked rather than the Object one.
        return (GlideRequest<TranscodeType>) super.load(object);
    }

	@Override
	public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

	@Override
	public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

	@Override
	public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

	@Override
	public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

	@Override
	public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

	@Override
	public GlideRequest<TranscodeType> load(Integer id) {
        return (GlideRequest<TranscodeType>) super.load(id);
    }

	@Override
	@Deprecated
	public GlideRequest<TranscodeType> load(URL url) {
        // Marked deprecated like the base overload it overrides.
        return (GlideRequest<TranscodeType>) super.load(url);
    }

	@Override
	public GlideRequest<TranscodeType> load(byte[] bytes) {
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

	@Override
    public GlideRequest<TranscodeType> clone() {
        // The cast relies on the copy keeping this object's runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
