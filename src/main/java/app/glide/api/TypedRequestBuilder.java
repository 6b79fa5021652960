package app.glide.api;

import com.bumptech.glide.TransitionOptions;

/**
 * Passes its own type as TransitionOptions' first type argument and adds no members.
 */
public final class TypedRequestBuilder<TranscodeType> extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
