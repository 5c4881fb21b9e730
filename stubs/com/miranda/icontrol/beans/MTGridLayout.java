// Stand-in for the iControl SDK's MTGridLayout: places each child by its MTGridLayoutConstraint
// on a rows x cols grid of equal cells.
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class MTGridLayout implements LayoutManager2 {

	private final int rows;
	private final int cols;
	private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<Component, MTGridLayoutConstraint>();

	public MTGridLayout(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraint) {
		constraints.put(comp, (MTGridLayoutConstraint) constraint);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		double cellWidth = (parent.getWidth() - insets.left - insets.right) / (double) cols;
		double cellHeight = (parent.getHeight() - insets.top - insets.bottom) / (double) rows;
		for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
			MTGridLayoutConstraint c = entry.getValue();
			int x = insets.left + (int) (c.col * cellWidth);
			int y = insets.top + (int) (c.row * cellHeight);
			entry.getKey().setBounds(x, y,
					insets.left + (int) ((c.col + c.colSpan) * cellWidth) - x,
					insets.top + (int) ((c.row + c.rowSpan) * cellHeight) - y);
		}
	}

	/** cells as large as the largest child's share of its cells */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int cellWidth = 0;
		int cellHeight = 0;
		for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
			Dimension size = entry.getKey().getPreferredSize();
			cellWidth = Math.max(cellWidth, size.width / entry.getValue().colSpan);
			cellHeight = Math.max(cellHeight, size.height / entry.getValue().rowSpan);
		}
		Insets insets = parent.getInsets();
		return new Dimension(cellWidth * cols + insets.left + insets.right, cellHeight * rows + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
