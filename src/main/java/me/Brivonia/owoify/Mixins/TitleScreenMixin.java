/*
 * When class_442's init returns, a text widget with a thank-you message is added to its
 * bottom-right corner.
 */
package me.Brivonia.owoify.Mixins;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7842;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin extends class_437 {

    private String message = "Thanks for using OwOify! :3";


    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(at = @At("RETURN"), method = "init")
    protected void init(CallbackInfo ci) {
        super.method_25426();
        // get the total sized needed for the text
        int i = this.field_22793.method_1727(message);
        // draw the text
        this.method_37063(new class_7842(this.field_22789 - i, this.field_22790 - 21, i, 9, class_2561.method_30163(message), this.field_22793));
    }
}
