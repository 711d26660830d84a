package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the chosen locale is kept in the prefs file "language" and apply() puts it
 * into the app's resources (and the default locale), at start and after a change.
 */
public class LanguageManager {

    public static LanguageManager instance;

    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return AppState.context.getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    /**
     * The saved locale, or the one the app runs in while none was chosen.
     */
    public Locale getLocale() {
        String language = prefs().getString("language", null);
        if (language == null) {
            return AppState.context.getResources().getConfiguration().locale;
        }
        return new Locale(language, prefs().getString("country", ""));
    }

    public void setLocale(Locale locale) {
        prefs().edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
    }

    public void apply() {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        Resources resources = AppState.context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
