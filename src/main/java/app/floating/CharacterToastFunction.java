/*
 * Two-argument callback given to each result group; when invoked it shows a short toast made of
 * the character's rarity text, a space and its name. It reuses the service's single toast slot:
 * any toast still showing is cancelled first, so quick successive calls show only the latest
 * character.
 */
package app.floating;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.model.RecruitedCharactersByRequirements;
import xyz.selnevio.arknightstools.data.Character;
import xyz.selnevio.arknightstools.floating.FloatingButtonServices;

public final class CharacterToastFunction extends Lambda<Unit>
        implements Function2<RecruitedCharactersByRequirements, Character, Unit> {
    public final RecruitmentResultHandler handler;

    @Override
    public Unit invoke(RecruitedCharactersByRequirements requirements, Character character) {
        Toast toast = this.handler.capture.service.toast;
        if (toast != null) {
            toast.cancel();
        }
        // The service is reached through handler.capture, the same chain the result handler uses.
        FloatingButtonServices service = this.handler.capture.service;
        service.toast = Toast.makeText(service.getApplicationContext(),
                character.getRareLevelText() + " " + character.name, Toast.LENGTH_SHORT);
        Toast shownToast = this.handler.capture.service.toast;
        if (shownToast != null) {
            shownToast.show();
        }
        return Unit.INSTANCE;
    }

    public CharacterToastFunction(RecruitmentResultHandler handler) {
        super(2);
        this.handler = handler;
    }
}
