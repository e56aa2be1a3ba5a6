// Stand-in for Minecraft's GridLayout: children in rows and columns, with column spans and cell padding.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class GridLayout implements LayoutElement {
    private final List<Cell> cells = new ArrayList<>();
    private final LayoutSettings defaults = new LayoutSettings();
    private int x, y, width, height;

    public LayoutSettings defaultCellSetting() {
        return defaults;
    }

    public RowHelper createRowHelper(int columns) {
        return new RowHelper(columns);
    }

    /**
     * A column is as wide as its widest padded child, a row as high as its highest; a child that
     * spans columns widens the last of them when they are too narrow for it.
     */
    public void arrangeElements() {
        int columns = 0, rows = 0;
        for (Cell cell : cells) {
            columns = Math.max(columns, cell.column + cell.span);
            rows = Math.max(rows, cell.row + 1);
        }
        int[] columnX = new int[columns + 1], rowY = new int[rows + 1];
        for (Cell cell : cells) {
            rowY[cell.row + 1] = Math.max(rowY[cell.row + 1], cell.settings.top + cell.child.getHeight() + cell.settings.bottom);
            if (cell.span == 1) {
                columnX[cell.column + 1] = Math.max(columnX[cell.column + 1], cell.paddedWidth());
            }
        }
        for (Cell cell : cells) {
            int spanned = 0;
            for (int c = cell.column; c < cell.column + cell.span; c++) {
                spanned += columnX[c + 1];
            }
            columnX[cell.column + cell.span] += Math.max(0, cell.paddedWidth() - spanned);
        }
        for (int c = 0; c < columns; c++) {
            columnX[c + 1] += columnX[c];
        }
        for (int r = 0; r < rows; r++) {
            rowY[r + 1] += rowY[r];
        }
        for (Cell cell : cells) {
            cell.child.setPosition(x + columnX[cell.column] + cell.settings.left, y + rowY[cell.row] + cell.settings.top);
        }
        width = columnX[columns];
        height = rowY[rows];
    }

    public void visitChildren(Consumer<LayoutElement> visitor) {
        cells.forEach(cell -> visitor.accept(cell.child));
    }

    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    /** Moving the grid moves its children with it. */
    @Override
    public void setX(int x) {
        cells.forEach(cell -> cell.child.setX(cell.child.getX() + x - this.x));
        this.x = x;
    }

    @Override
    public void setY(int y) {
        cells.forEach(cell -> cell.child.setY(cell.child.getY() + y - this.y));
        this.y = y;
    }

    public static class LayoutSettings {
        private int left, top, right, bottom;

        public LayoutSettings padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        private LayoutSettings copy() {
            return new LayoutSettings().padding(left, top, right, bottom);
        }
    }

    private record Cell(LayoutElement child, int row, int column, int span, LayoutSettings settings) {
        int paddedWidth() {
            return settings.left + child.getWidth() + settings.right;
        }
    }

    /** Fills rows left to right; a child that does not fit in what is left of a row starts the next. */
    public class RowHelper {
        private final int columns;
        private int index;

        RowHelper(int columns) {
            this.columns = columns;
        }

        public <T extends LayoutElement> T addChild(T child) {
            return addChild(child, 1);
        }

        public <T extends LayoutElement> T addChild(T child, int span) {
            if (index % columns + span > columns) {
                index += columns - index % columns;
            }
            cells.add(new Cell(child, index / columns, index % columns, span, defaults.copy()));
            index += span;
            return child;
        }
    }
}
