/*
 * Glide request options whose chained calls below hand back an ImageRequestBuilder, so callers can
 * keep configuring without casts. ImageRequestManager.setRequestOptions turns any other
 * RequestOptions into one of these by applying it to a fresh instance, so the manager's default
 * options keep this type. The option values live in the superclass, and the overrides here add no
 * state.
 */
package app.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

// Each override delegates to the superclass and casts the result back to ImageRequestBuilder,
// so chained option calls keep returning this concrete type.
public final class ImageRequestBuilder extends RequestOptions implements Cloneable {

	@Override
	public ImageRequestBuilder clone() {
		// Delegates to the superclass's clone rather than Object.clone, and the cast throws
		// ClassCastException if that returns another type.
		return (ImageRequestBuilder) super.clone();
	}

	/**
	 * Glide turns on auto-cloning and then locks through the lock override below, so the result is
	 * this instance; later changes then act on copies made by clone.
	 */
	@Override
	public ImageRequestBuilder autoClone() {
		return (ImageRequestBuilder) super.autoClone();
	}

	@Override
	public ImageRequestBuilder circleCrop() {
		return (ImageRequestBuilder) super.circleCrop();
	}

	@Override
	public ImageRequestBuilder decode(Class type) {
		return (ImageRequestBuilder) super.decode(type);
	}

	@Override
	public ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy options) {
		return (ImageRequestBuilder) super.diskCacheStrategy(options);
	}

	@Override
	public ImageRequestBuilder downsample(DownsampleStrategy transform) {
		return (ImageRequestBuilder) super.downsample(transform);
	}

	@Override
	public ImageRequestBuilder error(int value) {
		// value is a drawable resource id shown when the load fails.
		return (ImageRequestBuilder) super.error(value);
	}

	/**
	 * Returns this directly instead of casting the superclass result; once locked, Glide throws on
	 * further changes unless autoClone was enabled.
	 */
	@Override
	public ImageRequestBuilder lock() {
		super.lock();
		return this;
	}

	@Override
	public ImageRequestBuilder optionalCenterCrop() {
		return (ImageRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public ImageRequestBuilder optionalCenterInside() {
		return (ImageRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public ImageRequestBuilder optionalCircleCrop() {
		return (ImageRequestBuilder) super.optionalCircleCrop();
	}

	@Override
	public ImageRequestBuilder optionalFitCenter() {
		return (ImageRequestBuilder) super.optionalFitCenter();
	}

	/**
	 * Width and height are the target size in pixels used for decoding and caching.
	 */
	@Override
	public ImageRequestBuilder override(int width,
											int height) {
		return (ImageRequestBuilder) super.override(width, height);
	}

	@Override
	public ImageRequestBuilder placeholder(int value) {
		// value is a drawable resource id shown while the load is in progress.
		return (ImageRequestBuilder) super.placeholder(value);
	}

	@Override
	public ImageRequestBuilder placeholder(Drawable drawable) {
		return (ImageRequestBuilder) super.placeholder(drawable);
	}

	@Override
	public ImageRequestBuilder priority(Priority format) {
		return (ImageRequestBuilder) super.priority(format);
	}

	@Override
	public ImageRequestBuilder set(Option option, Object value) {
		return (ImageRequestBuilder) super.set(option, value);
	}

	@Override
	public ImageRequestBuilder signature(Key strategy) {
		return (ImageRequestBuilder) super.signature(strategy);
	}

	/**
	 * Glide rejects multipliers outside 0 to 1 with IllegalArgumentException; 0.5 requests images
	 * at half the target size.
	 */
	@Override
	public ImageRequestBuilder sizeMultiplier(float sizeMultiplier) {
		return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	@Override
	public ImageRequestBuilder skipMemoryCache(boolean flag) {
		return (ImageRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public ImageRequestBuilder transform(Transformation options) {
		return (ImageRequestBuilder) super.transform(options);
	}

	@Override
	public ImageRequestBuilder useAnimationPool(boolean skip) {
		return (ImageRequestBuilder) super.useAnimationPool(skip);
	}

	@Override
	public ImageRequestBuilder apply(BaseRequestOptions<?> other) {
		// Copies the options set on other into this instance; ImageRequestManager uses this to
		// convert plain RequestOptions.
		return (ImageRequestBuilder) super.apply(other);
	}
}
