/*
 * A Glide RequestBuilder that returns itself typed as TranscodeRequestBuilder from each chained
 * call, so option, listener, load, thumbnail and transition calls can be mixed in one chain.
 * ImageRequestManager.as creates instances, passing the transcode class that fixes TranscodeType.
 * Option calls cast the superclass result, while listener, load, thumbnail and transition calls
 * discard it and return this.
 */
package app.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class TranscodeRequestBuilder<TranscodeType>
		extends RequestBuilder<TranscodeType> implements Cloneable {

	@Override
	public TranscodeRequestBuilder<TranscodeType> circleCrop() {
		return (TranscodeRequestBuilder) super.circleCrop();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> decode(Class type) {
		return (TranscodeRequestBuilder) super.decode(type);
	}

	/**
	 * Selects which of the original and transformed data Glide stores on disk.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy options) {
		return (TranscodeRequestBuilder) super.diskCacheStrategy(options);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> downsample(DownsampleStrategy transformation) {
		return (TranscodeRequestBuilder) super.downsample(transformation);
	}

	/**
	 * value is a drawable resource id shown when the load fails.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> error(int value) {
		return (TranscodeRequestBuilder) super.error(value);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (TranscodeRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> optionalCenterInside() {
		return (TranscodeRequestBuilder) super.optionalCenterInside();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> optionalCircleCrop() {
		return (TranscodeRequestBuilder) super.optionalCircleCrop();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> optionalFitCenter() {
		return (TranscodeRequestBuilder) super.optionalFitCenter();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> override(
			int width,
			int height) {
		return (TranscodeRequestBuilder) super.override(width, height);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> placeholder(
			Drawable drawable) {
		return (TranscodeRequestBuilder) super.placeholder(drawable);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> priority(
			Priority decodeFormat) {
		return (TranscodeRequestBuilder) super.priority(decodeFormat);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> set(
			Option option,
			Object defaultValue) {
		return (TranscodeRequestBuilder) super.set(option, defaultValue);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> signature(
			Key strategy) {
		return (TranscodeRequestBuilder) super.signature(strategy);
	}

	/**
	 * multiplier must be between 0 and 1; Glide throws IllegalArgumentException for other values.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> sizeMultiplier(
			float multiplier) {
		return (TranscodeRequestBuilder) super.sizeMultiplier(multiplier);
	}

	/**
	 * true keeps the result out of Glide's memory cache and skips lookups there.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
		return (TranscodeRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> transform(
			Transformation options) {
		return (TranscodeRequestBuilder) super.transform(options);
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
		return (TranscodeRequestBuilder) super.useAnimationPool(flag);
	}

	/**
	 * addListener appends to the builder's listeners, while listener below replaces them; both
	 * return this.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> addListener(RequestListener builder) {
		super.addListener(builder);
		return this;
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> apply(BaseRequestOptions requestOptions) {
		// Merges requestOptions into the options of this builder; values set in requestOptions
		// replace those already set here.
		return (TranscodeRequestBuilder) super.apply(requestOptions);
	}

	// Clears the stored value before delegating.
	@Override
	public TranscodeRequestBuilder<TranscodeType> listener(RequestListener builder) {
		super.listener(builder);
		return this;
	}

	// Stores the model and sets the flag.
	@Override
	public TranscodeRequestBuilder<TranscodeType> load(Object model) {
		super.load(model);
		return this;
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> load(String s) {
		// Stores the String the same way load(Object) stores any model, with no check for null.
		super.load(s);
		return this;
	}

	/**
	 * Glide also loads a copy scaled by value, which must be between 0 and 1, as a thumbnail
	 * beside the full request; 0.25 gives a quarter-size preview.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> thumbnail(float value) {
		super.thumbnail(value);
		return this;
	}

	/**
	 * The transition options control how the loaded resource animates into its target.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> transition(TransitionOptions options) {
		super.transition(options);
		return this;
	}

	/**
	 * clz is the resource class the request produces, for example Drawable when created through
	 * asDrawable.
	 */
	public TranscodeRequestBuilder(Glide glide,
									  RequestManager requestManager,
									  Class<TranscodeType> clz,
									  Context context) {
		super(glide, requestManager, clz, context);
	}

	/**
	 * The cast holds because Glide's clone copies through Object.clone, which keeps the runtime
	 * class.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> clone() {
		return (TranscodeRequestBuilder) super.clone();
	}

	/**
	 * value is a drawable resource id shown until the load completes.
	 */
	@Override
	public TranscodeRequestBuilder<TranscodeType> placeholder(int value) {
		return (TranscodeRequestBuilder) super.placeholder(value);
	}
}
