package app.characters.items;

import androidx.annotation.NonNull;

import f.q_2;
import f.w.b.l_2;
import f.w.c.j_2;

import xyz.selnevio.arknightstools.data.YoutubeVideo;

/**
 * List item for a video, holding the callback that gets the clicked video.
 */
public final class YoutubeVideoItem extends ModelItem<YoutubeVideo> {

    @NonNull
    public final l_2<YoutubeVideo, q_2> onClick;

    public YoutubeVideoItem(
            @NonNull YoutubeVideo youtubeVideo,
            @NonNull l_2<? super YoutubeVideo, q_2> onClick
    ) {
        super(youtubeVideo);

        j_2.e(youtubeVideo, "youtubeVideo");
        j_2.e(onClick, "onClick");

        // The cast narrows the wildcard type; it is sound because the callback only takes
        // YoutubeVideo values as input.
        this.onClick = (l_2<YoutubeVideo, q_2>) onClick;
    }
}
