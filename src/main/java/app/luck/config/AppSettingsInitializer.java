package app.luck.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppSettingsInitializer extends Lambda<AppSettings> implements Function0<AppSettings> {

    public static final AppSettingsInitializer INSTANCE = new AppSettingsInitializer();


    public AppSettingsInitializer() {
        super(0);
    }

    @Override
    public final AppSettings invoke() {
        return new AppSettings();
    }

}
