package app.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.glide.api.u782;
import app.glide.api.u785_2;
import app.glide.api.u788_2;
import app.glide.api.u78a_2;
import u781.u781.u58f.u78d.u783;
import u781.u781.u58f.u78d.u784;
import u781.u781.u58f.u78d.u78c.u620.u789_2;
import u781.u781.u58f.u791.u781_2;

/**
 * Like ImageRequestBuilder, each override casts the superclass result back or returns this, so
 * chained calls keep this concrete type.
 */
public class TranscodeRequestBuilder<TranscodeType>
		extends u788_2<TranscodeType> implements Cloneable {

	@Override
	public u781.u781.u58f.u791.u58f ؠ(u781.u781.u58f.u791.u58f options) {
		// Forwards to super.ޡ_2, not super.ؠ, so both names take the same path.
		return (TranscodeRequestBuilder) super.ޡ_2(options);
	}

	@Override
	public u781.u781.u58f.u791.u58f ނ() {
		return (TranscodeRequestBuilder) super.ނ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ބ(Class type) {
		return (TranscodeRequestBuilder) super.ބ(type);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޅ(u781.u781.u58f.u78d.u78a.u788_2 options) {
		return (TranscodeRequestBuilder) super.ޅ(options);
	}

	@Override
	public u781.u781.u58f.u791.u58f އ(u789_2 transformation) {
		return (TranscodeRequestBuilder) super.އ(transformation);
	}

	@Override
	public u781.u781.u58f.u791.u58f ވ(int value) {
		return (TranscodeRequestBuilder) super.ވ(value);
	}

	@Override
	public u781.u781.u58f.u791.u58f ދ() {
		return (TranscodeRequestBuilder) super.ދ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ތ() {
		return (TranscodeRequestBuilder) super.ތ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ލ() {
		return (TranscodeRequestBuilder) super.ލ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ގ() {
		return (TranscodeRequestBuilder) super.ގ();
	}

	@Override
	public u781.u781.u58f.u791.u58f ސ(
			int width,
			int height) {
		return (TranscodeRequestBuilder) super.ސ(width, height);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޒ(
			Drawable drawable) {
		return (TranscodeRequestBuilder) super.ޒ(drawable);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޓ(
			u785_2 decodeFormat) {
		return (TranscodeRequestBuilder) super.ޓ(decodeFormat);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޖ(
			u784 option,
			Object defaultValue) {
		return (TranscodeRequestBuilder) super.ޖ(option, defaultValue);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޗ(
			u783 strategy) {
		return (TranscodeRequestBuilder) super.ޗ(strategy);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޘ(
			float multiplier) {
		return (TranscodeRequestBuilder) super.ޘ(multiplier);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޙ(boolean flag) {
		return (TranscodeRequestBuilder) super.ޙ(flag);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޚ(
			u781.u781.u58f.u78d.u788_2 options) {
		// Goes through the inherited ޜ with true rather than super.ޚ.
		return (TranscodeRequestBuilder) ޜ(options, true);
	}

	@Override
	public u781.u781.u58f.u791.u58f ޟ(boolean flag) {
		return (TranscodeRequestBuilder) super.ޟ(flag);
	}

	@Override
	public u788_2 ޠ(u781_2 builder) {
		super.ޠ(builder);
		return this;
	}

	@Override
	public u788_2 ޡ_2(u781.u781.u58f.u791.u58f requestOptions) {
		return (TranscodeRequestBuilder) super.ޡ_2(requestOptions);
	}

	// Clears the stored value before delegating.
	@Override
	public u788_2 ࢠ(u781_2 builder) {
		ޢ = null;
		// Calls super.ޠ, not super.ࢠ, so clearing ޢ is the only difference from ޠ.
		super.ޠ(builder);
		return this;
	}

	// Stores the model directly and sets the flag.
	@Override
	public u788_2 ࢢ(Object model) {
		ޡ = model;
		ޥ = true;
		return this;
	}

	@Override
	public u788_2 ࢣ(String s) {
		// Stores the String as ޡ, the same way ࢢ stores any model, with no check for null.
		ޡ = s;
		ޥ = true;
		return this;
	}

	@Override
	public u788_2 ࢥ(float value) {
		super.ࢥ(value);
		return this;
	}

	@Override
	public u788_2 ࢦ(u78a_2 options) {
		super.ࢦ(options);
		return this;
	}

	public TranscodeRequestBuilder(u782 glide,
									  u781.u781.u58f.u789_2 requestManager,
									  Class<TranscodeType> clz,
									  Context context) {
		super(glide, requestManager, clz, context);
	}

	@Override
	public u781.u781.u58f.u791.u58f ރ_2() {
		// Routes through clone(), so both copy methods return a TranscodeRequestBuilder.
		return clone();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> clone() {
		// The raw cast drops TranscodeType, which is an unchecked conversion.
		return (TranscodeRequestBuilder) super.clone();
	}

	@Override
	public TranscodeRequestBuilder<TranscodeType> ޑ(int value) {
		return (TranscodeRequestBuilder) super.ޑ(value);
	}
}
