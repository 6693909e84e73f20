/*
 * Supplier returning ChatSettings.bannerImageUrl as read at each get call, not when constructed.
 */
package app.phone;

import java.util.function.Supplier;

import app.settings.ChatSettings;

public final class OwnProfileBannerSupplier implements Supplier {
    @Override
    public final Object get() { return ChatSettings.bannerImageUrl; }
}
