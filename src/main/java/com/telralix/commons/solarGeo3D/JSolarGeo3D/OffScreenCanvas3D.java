package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Screen3D;

class OffScreenCanvas3D extends Canvas3D
{

	private static final long serialVersionUID = -5860671022632601296L;

	public OffScreenCanvas3D(GraphicsConfiguration graphicsConfiguration, boolean offScreen)
	{
		super(graphicsConfiguration, offScreen);
	}

	/**
	 * This is left empty because an off-screen canvas has no front buffer to swap with.
	 */
	public void postSwap()
	{
		// no-op since we don't swap buffers off-screen.
	}

	public BufferedImage doRender(int width, int height)
	{
		// An off-screen canvas has no screen of its own; Java 3D renders it only once its Screen3D
		// has a size, here the image size at 90 dpi.
		Screen3D screen = getScreen3D();
		screen.setSize(width, height);
		screen.setPhysicalScreenWidth(0.0254 / 90.0 * width);
		screen.setPhysicalScreenHeight(0.0254 / 90.0 * height);

		BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

		ImageComponent2D comp = new ImageComponent2D(ImageComponent.FORMAT_RGBA, bImage);

		// The buffer has to be set before rendering, and waitForOffScreenRendering blocks until
		// the frame is finished, so the image read back below is complete.
		setOffScreenBuffer(comp);

		renderOffScreenBuffer();

		waitForOffScreenRendering();

		BufferedImage result = getOffScreenBuffer().getImage();

		return result;
	}
}
