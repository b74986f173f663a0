/*
 * Paints an optional classpath image stretched to the panel's size at 30 percent opacity over the
 * normal panel background; with a null path nothing extra is drawn.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class TransparentPanel extends JPanel {

	static final long serialVersionUID = 0l;
	URL url = null;
	String s = "";
	ImageIcon oImageIcon = null;

	public TransparentPanel(String strUrl) {

		if (strUrl != null) {
			// The class loader resolves the path, so it is relative to the classpath root.
			oImageIcon = new ImageIcon(getToolkit().getImage(getClass().getClassLoader().getResource(strUrl)));
		}

	}

	@Override
	public void paintComponent(Graphics g_panel) {
		super.paintComponent(g_panel);
		if (oImageIcon == null)
			return;

		Graphics2D g2d = (Graphics2D) g_panel;
		Composite oldComposite = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		g2d.drawImage(oImageIcon.getImage(), 0, 0, getWidth(), getHeight(), this);
		// Restoring the old composite keeps anything drawn later with this Graphics opaque.
		g2d.setComposite(oldComposite);

	}

}
