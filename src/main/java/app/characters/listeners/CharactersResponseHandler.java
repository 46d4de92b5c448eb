package app.characters.listeners;

import androidx.annotation.NonNull;

import java.util.List;

import retrofit2.Response;

import app.recognition.PrefsKt;

import xyz.selnevio.arknightstools.data.Character;
import xyz.selnevio.arknightstools.fragment.CharacterFragment;
import xyz.selnevio.arknightstools.network.response.BaseAppScriptResponseBody;

/**
 * Consumer for the characters response; stores the list and then refreshes the fragment's filtered
 * view.
 */
public final class CharactersResponseHandler<T> implements io.reactivex.rxjava3.functions.Consumer<Response<BaseAppScriptResponseBody<List<Character>>>> {

    @NonNull
    public final CharacterFragment fragment;

    public CharactersResponseHandler(@NonNull CharacterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Response<BaseAppScriptResponseBody<List<Character>>> it) {
        // The body is null when the response carried no parsed payload, and then nothing is saved
        // or refreshed and the network error is shown.
        BaseAppScriptResponseBody<List<Character>> body = it.body();

        if (body != null) {
            // Saving comes first so that filterCharacters reads the new list.
            PrefsKt.saveCharacters(body.getResult());
            fragment.filterCharacters();
        } else {
            fragment.showNetworkError();
        }
    }
}
