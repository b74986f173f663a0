package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.telralix.commons.solarGeo3D.example.JSExample;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Opens the README's example in a window, as a user would, and hands mouse events to the
 * generator area as Swing does. Everything runs on the event thread.
 */
class DesignerFixture
{
	/**
	 * Created here, and shown, sized and disposed only on the event thread through run.
	 */
	final JFrame frame = new JFrame();
	final JSExample host;
	final JSolarGeo3D designer;
	final JSGeneratorArea area;

	DesignerFixture()
	{
		JPanel panel = new JPanel(new BorderLayout());
		// the project folder, where the README's start finds the placeholder art in images/
		host = edt(() -> new JSExample(panel, "."));
		designer = host.getDesigner();
		area = designer.getJSGeneratorArea();
		run(() -> {
			frame.add(panel);
			frame.setSize(1280, 1000);
			frame.setVisible(true);
		});
	}

	/**
	 * Runs c on the event thread and waits for it. An exception from c is kept in error and
	 * rethrown here wrapped in a RuntimeException, so callers need no throws clause. Calling this
	 * from the event thread itself fails, because invokeAndWait refuses that with an Error.
	 */
	static <T> T edt(Callable<T> c)
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				try
				{
					result.set(c.call());
				}
				catch (Exception e)
				{
					error.set(e);
				}
			});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}

	static void run(Runnable r)
	{
		edt(() -> {
			r.run();
			return null;
		});
	}

	/** screen x of a roof x in mm */
	int sx(float x)
	{
		// Divides by the factor, so it is mm per pixel. With left 20, factor 10 and x 7000 mm the
		// result is 720.
		return Math.round(area.get_left() + x / (float) area.getFactor());
	}

	/** screen y of a roof y in mm */
	int sy(float y)
	{
		try
		{
			// Screen y grows downward, so the roof y is subtracted from the area's m_height, read
			// by reflection. With m_height 900, factor 10 and y 5000 the result is 400.
			Field f = JSGeneratorArea.class.getDeclaredField("m_height");
			f.setAccessible(true);
			return Math.round(f.getInt(area) - y / (float) area.getFactor());
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	MouseEvent event(int id, float x, float y, int clicks, int modifiers)
	{
		// Always button 1. The caller chooses the click count and the modifiers, so a release can
		// carry no button mask, as a real one does.
		return new MouseEvent(area, id, System.currentTimeMillis(), modifiers, sx(x), sy(y), clicks, false,
				MouseEvent.BUTTON1);
	}

	/** press, release and click at a roof point (mm), as a user's click arrives */
	void click(float x, float y)
	{
		run(() -> {
			area.mousePressed(event(MouseEvent.MOUSE_PRESSED, x, y, 1, InputEvent.BUTTON1_DOWN_MASK));
			area.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x, y, 1, 0));
			area.mouseClicked(event(MouseEvent.MOUSE_CLICKED, x, y, 1, 0));
		});
	}

	/** press at one roof point, drag to a second, release there */
	void drag(float x1, float y1, float x2, float y2)
	{
		run(() -> {
			area.mousePressed(event(MouseEvent.MOUSE_PRESSED, x1, y1, 1, InputEvent.BUTTON1_DOWN_MASK));
			// A drag carries click count 0 and keeps the button mask, as Swing sends it while the
			// button is held.
			area.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, x2, y2, 0, InputEvent.BUTTON1_DOWN_MASK));
			area.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x2, y2, 1, 0));
		});
	}

	/** finds the first component of a type inside a container */
	static <T extends Component> T find(Container c, Class<T> type)
	{
		// Depth first in component order. Returns null when nothing matches.
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Starts an action that opens a modal dialog, waits for the dialog, answers it on the event
	 * thread and waits until the action has returned.
	 */
	static void answerDialog(Runnable opensDialog, Consumer<JDialog> answer) throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater, not invokeAndWait: a modal dialog blocks opensDialog until it is answered,
		// so waiting here would hang. countDown sits in finally, so an action that throws still
		// ends the wait.
		SwingUtilities.invokeLater(() -> {
			try
			{
				opensDialog.run();
			}
			finally
			{
				done.countDown();
			}
		});
		JDialog dialog = null;
		// Polls at most 200 times every 50 ms, about 10 s. If several dialogs are showing, the
		// last one in getWindows order is taken.
		for (int i = 0; i < 200 && dialog == null; i++)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		if (dialog == null)
			throw new AssertionError("no dialog opened");
		JDialog d = dialog;
		// This is reached while opensDialog is still blocked, because the modal dialog keeps the
		// event thread pumping.
		run(() -> answer.accept(d));
		if (!done.await(20, TimeUnit.SECONDS))
			throw new AssertionError("the dialog did not close");
	}

	/** a folder whose name holds a space, at the root of the test classes, for resources */
	static Path folderWithSpace() throws Exception
	{
		// Going through toURI turns an escaped location into a real path, so the folder name keeps
		// its space.
		return Files.createDirectories(Paths.get(
				DesignerFixture.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("with space"));
	}

	/** writes a one-colour image into folderWithSpace and returns its resource name */
	static String imageInFolderWithSpace(String file, int rgb) throws Exception
	{
		Path folder = folderWithSpace();
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				image.setRGB(x, y, rgb);
		ImageIO.write(image, "png", folder.resolve(file).toFile());
		return "with space/" + file;
	}

	void close()
	{
		run(() -> frame.dispose());
	}
}
