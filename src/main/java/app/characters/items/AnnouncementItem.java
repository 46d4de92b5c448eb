/*
 * Turns an announcement's UTC timestamp into a local calendar date string for display. The
 * constructor parses the model's date with a UTC parser, then reformats it as year-month-day in
 * the device's default time zone. A parse failure propagates out of the constructor as
 * ParseException.
 */
package app.characters.items;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import xyz.selnevio.arknightstools.data.Announcement;

public final class AnnouncementItem extends ModelItem<Announcement> {

    @NonNull
    public final String formattedDate;

    public AnnouncementItem(@NonNull Announcement announcement) throws ParseException {
        super(announcement);
        Intrinsics.checkNotNullParameter(announcement, "announcement");

        SimpleDateFormat localDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        );

        localDateFormat.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat remoteDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.getDefault()
        );
        // Treating the timestamp as UTC can move the date: 23:30 UTC in a zone nine hours ahead
        // formats as the next local day.
        remoteDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = remoteDateFormat.parse(model.date);
        // If parse returns null, the current date is shown.
        String formatted = localDateFormat.format(date == null ? new Date() : date);

        Intrinsics.checkNotNullExpressionValue(formatted, "localDateFormat().format\u2026.parse(m.date) ?: Date())");

        this.formattedDate = formatted;
    }
}
