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

	/**
	 * Renders width x height pixels that stand for physicalWidth x physicalHeight metres, the size
	 * of the on-screen canvas, so the image frames the scene as that canvas does.
	 */
	public BufferedImage doRender(int width, int height, double physicalWidth, double physicalHeight)
	{
		// An off-screen canvas has no screen of its own; Java 3D renders it only once its Screen3D
		// has a size. With the view's window eyepoint policy the field of view follows the
		// physical width, so the image gets that of the on-screen canvas.
		Screen3D screen = getScreen3D();
		screen.setSize(width, height);
		screen.setPhysicalScreenWidth(physicalWidth);
		screen.setPhysicalScreenHeight(physicalHeight);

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
