/*
 * Adds a status toggle and a 20-wide icon button that opens SettingsScreen to class_433 when its
 * initWidgets returns. Both sit on one row below the lowest class_4185 child, and the row is
 * placed again when method_25410 gives a new size.
 */
package me.Brivonia.owoify.Mixins;

import java.util.Comparator;

import me.Brivonia.owoify.OwOify;
import me.Brivonia.owoify.screens.SettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_8662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class GameMenuScreenMixin extends  class_437{
    /**
     * These are fields so that method_25410 can move the same buttons. Both are null until
     * addCustomButton runs.
     */
    private class_4185 toggleButton;
    private class_8662 settingsButton;

    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }
    @Inject(at = @At("RETURN"), method = "initWidgets")
    private void addCustomButton(CallbackInfo ci) {
        // Define toggle button and texture button
        toggleButton = class_4185.method_46430(class_2561.method_30163("OwO status: §" + (OwOify.messageInstance.getEnabled() ? "2Enabled" : "4Disabled")), (button) -> {
            // The label is fixed when the button is built. After the flip, a new class_433(true)
            // is passed to method_1507 so the buttons are built again with the new state.
            OwOify.messageInstance.setEnabled(!OwOify.messageInstance.getEnabled());
            class_310.method_1551().method_1507(new class_433(true));
        }).method_46432(204).method_46431();

        settingsButton = createTextureButton(20, (button) -> {
            class_310.method_1551().method_1507(new SettingsScreen(this));
        }, true);

        this.method_37063(toggleButton);
        this.method_37063(settingsButton);

        // Update positions
        updateButtonPositions(toggleButton, settingsButton);
    }

    /**
     * The toggle is centred on field_22789 / 2, and the settings button starts 3 past the toggle's
     * right half. With field_22789 at 400 and method_25368() at 204, they sit at x 98 and x 305.
     */
    private void updateButtonPositions(class_4185 owoButton, class_8662 settingsButton) {
        // When OwOify.isReplayModLoaded is set, the row drops 24 instead of 2. At field_22790 300
        // that gives y 174 rather than 152.
        int heightOffset = OwOify.isReplayModLoaded ? 24 : 2;
        int height = (this.field_22790 / 2) + heightOffset;

        // Log button positions for debugging
        OwOify.LOGGER.info("Width: " + this.field_22789);
        OwOify.LOGGER.info("Height: " + this.field_22790);
        OwOify.LOGGER.info("HeightOffset: " + heightOffset);
        OwOify.LOGGER.info("Height (this.height / 2 + heightOffset): " + height);

        // Set default position
        owoButton.method_48229((this.field_22789 / 2) - (owoButton.method_25368() / 2), height);
        settingsButton.method_48229(((this.field_22789 / 2) + (owoButton.method_25368() / 2) + 3), height);

        // Adjust position based on last button location
        this.method_25396().stream()
                .filter(drawable -> drawable instanceof class_4185)
                .max(Comparator.comparingInt(a -> ((class_4185) a).method_46427() + ((class_4185) a).method_25364()))  // Max lets us get the bottom most button on the screen
                .ifPresent(lastButton -> {
                    // The row goes 5 below the lowest bottom edge. A button at 180 that is 20 tall
                    // gives 205.
                    int newY = ((class_4185) lastButton).method_46427() + ((class_4185) lastButton).method_25364() + 5;
                    // Move the buttons up on tall screens
                    if (this.field_22790 >= 500) {
                        // On screens 500 or more tall, that 205 becomes 182.
                        newY -= 23;
                    }
                    owoButton.method_48229((this.field_22789 / 2) - (owoButton.method_25368() / 2), newY);
                    settingsButton.method_48229(((this.field_22789 / 2) + (owoButton.method_25368() / 2) + 3), newY);
                });
    }

    /**
     * The buttons are placed again only when addCustomButton has set them; a menu screen opened
     * without its menu has none.
     */
    @Override
    public void method_25410(class_310 client, int width, int height) {
        super.method_25410(client, width, height);
        // The size is stored before placing, because updateButtonPositions reads both fields.
        this.field_22789 = width;
        this.field_22790 = height;
        if (toggleButton != null) {
            updateButtonPositions(toggleButton, settingsButton);
        }
    }

    /**
     * The label is "OwO settings", shown or hidden by hideText, with the owoify settings_button2
     * texture at 15 by 15.
     */
    private class_8662 createTextureButton(int width, class_4185.class_4241 onPress, boolean hideText) {
        return class_8662.method_52723(class_2561.method_30163("OwO settings"), onPress, hideText)
                .method_52725(width)
                .method_52727(class_2960.method_60655("owoify", "settings_button2"), 15, 15)
                .method_52724();
    }


}
