/*
 * Shows a settings screen with one toggle button per transformer option, laid out in a centred
 * two-column grid, plus a Done button that returns to the screen it was opened from. Each click
 * flips the option through the shared transformer, which saves the config. The label is then
 * rebuilt from the stored value, so it always shows the real state.
 */
package me.Brivonia.owoify.screens;

import me.Brivonia.owoify.OwOify;
import me.Brivonia.owoify.client.ClientCompat;
import me.Brivonia.owoify.utils.OwOifyMessage;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.FrameLayout;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SettingsScreen extends Screen {
    private final Screen parent;

    public SettingsScreen(Screen parent) {
        super(Component.literal("OwOify Settings"));
        this.parent = parent;
    }

    @Override
    public void onClose() {
        ClientCompat.setScreen(minecraft, parent);
    }

    @Override
    protected void init() {
        super.init();

        // The title is added outside the grid, spans the full width and sits 40 pixels from the
        // top.
        this.addRenderableWidget(new StringWidget(0, 40, this.width, 9, this.title, this.font));

        this.initWidgets();
    }

    private void initWidgets() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.defaultCellSetting().padding(4, 4, 4, 0);

        // With two columns, the six option buttons fill three rows, and the two full-width buttons
        // span both columns.
        GridLayout.RowHelper adder = gridLayout.createRowHelper(2);

        adder.addChild(optionButton("R and L to W", OwOifyMessage.OptionType.RLtoW));
        adder.addChild(optionButton("Y after N", OwOifyMessage.OptionType.YafterN));
        adder.addChild(optionButton("Repeat words ending with Y", OwOifyMessage.OptionType.repeatY));
        adder.addChild(optionButton("Stuttering", OwOifyMessage.OptionType.doStutter));
        adder.addChild(optionButton("Prefixes", OwOifyMessage.OptionType.doPrefixes));
        adder.addChild(optionButton("Suffixes", OwOifyMessage.OptionType.doSuffixes));

        Button replaceWords = Button.builder(labeled("Replace words", OwOifyMessage.OptionType.replaceWords), button -> {
            toggle(OwOifyMessage.OptionType.replaceWords);
            button.setMessage(labeled("Replace words", OwOifyMessage.OptionType.replaceWords));
        }).width(398).build();

        adder.addChild(replaceWords, 2);

        adder.addChild(Button.builder(Component.literal("Done"), button -> {
            this.onClose();
        }).width(398).build(), 2);

        // Positions are computed and the grid is centred before any buttons are added, and only
        // Button children are registered as widgets.
        gridLayout.arrangeElements();
        FrameLayout.alignInRectangle(gridLayout, 0, 0, this.width, this.height, 0.5f, 0.5f);
        gridLayout.visitChildren(child -> {
            if(child instanceof Button button) {
                addRenderableWidget(button);
            }
        });
    }

    private Button optionButton(String name, OwOifyMessage.OptionType type) {
        return Button.builder(labeled(name, type), button -> {
            toggle(type);
            button.setMessage(labeled(name, type));
        }).width(195).build();
    }

    private void toggle(OwOifyMessage.OptionType type) {
        // Without a transformer the click does nothing, and the label keeps reading Disabled.
        if(OwOify.messageInstance == null) return;
        OwOify.messageInstance.setOption(type, !OwOify.messageInstance.getOption(type));
    }

    private Component labeled(String name, OwOifyMessage.OptionType type) {
        boolean enabled = OwOify.messageInstance != null && OwOify.messageInstance.getOption(type);
        return Component.literal(name+": "+(enabled ? "§2Enabled" : "§4Disabled"));
    }
}
