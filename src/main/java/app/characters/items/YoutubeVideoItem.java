/*
 * Pairs a video model with a callback that takes the video when it is selected. The class stores
 * the callback but never calls it itself.
 */
package app.characters.items;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import xyz.selnevio.arknightstools.data.YoutubeVideo;

public final class YoutubeVideoItem extends ModelItem<YoutubeVideo> {

    @NonNull
    public final Function1<YoutubeVideo, Unit> onClick;

    public YoutubeVideoItem(
            @NonNull YoutubeVideo youtubeVideo,
            @NonNull Function1<? super YoutubeVideo, Unit> onClick
    ) {
        super(youtubeVideo);

        Intrinsics.checkNotNullParameter(youtubeVideo, "youtubeVideo");
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        // The cast narrows the wildcard parameter type so the field can be invoked with a
        // YoutubeVideo.
        this.onClick = (Function1<YoutubeVideo, Unit>) onClick;
    }
}
