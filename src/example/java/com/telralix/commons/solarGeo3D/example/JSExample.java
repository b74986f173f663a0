/*
 * Plays the surrounding application for the JSolarGeo3D designer and starts it in a window. Each
 * IExternApplication question is answered from the JSRoofData panel (size, margins, orientation,
 * tilt, roof kind and covering), from the JSOptions panel (module spacings, module tilt, placement
 * and display switches), or with a fixed module of 1650 x 1000 mm and 250 W. TranslationBroker is
 * answered with fixed German labels. The constructor gives the roof panel its labels, then builds
 * the designer over the given panel and path and calls init. Mouse actions go straight back to the
 * designer, and the string map filled by setStrings takes the module counts reported through
 * updateString.
 */
package com.telralix.commons.solarGeo3D.example;

import com.telralix.commons.solarGeo3D.Impl.JSConfiguration;
import com.telralix.commons.solarGeo3D.Impl.JSHindernisse;
import com.telralix.commons.solarGeo3D.Impl.JSOptions;
import com.telralix.commons.solarGeo3D.Impl.JSRoofData;
import com.telralix.commons.solarGeo3D.Interface.IExternApplication;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;
import com.telralix.commons.solarGeo3D.Interface.TranslationBroker;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.ABSTAENDE_TYP;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHAUSRICHTUNG;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHTYPE;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernaceData;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernisTyp;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSStrang;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSolarGeo3D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Example caller of the library: it does the surrounding application's part. Roof data, margins,
 * module distances and check boxes come from the project's JSRoofData and JSOptions panels,
 * obstacles are edited in a JSHindernisse dialog; module name, size and power are fixed here.
 */
public class JSExample implements IExternApplication, TranslationBroker
{
	/**
	 * Roof panel read again at each call: a margin typed into it is returned by get_rand_abstand
	 * right away, with no press on the apply button.
	 */
	private final JSRoofData m_roof = new JSRoofData("designer");
	/**
	 * Module spacings, module tilt and the check boxes come from here; its setters take metres
	 * with point or comma and its getters give mm, so "0,1" becomes 100.
	 */
	private final JSOptions m_options = new JSOptions("");
	/**
	 * Passed to JSConfiguration, to the designer's init and to every obstacle dialog.
	 */
	private final String m_path;
	private final JSolarGeo3D m_designer;
	/**
	 * Strings by number, in the order setStrings received them; getSolarGeo3DStringMap hands out
	 * this map itself, so the designer and this class see the same entries.
	 */
	private final Map<Integer, JSStrang> m_strings = new LinkedHashMap<Integer, JSStrang>();
	/**
	 * Empty until saveVisualizationState stores the designer's XML.
	 */
	private String m_saved_state = "";

	public JSExample(JPanel designerPanel, String path)
	{
		m_path = path;
		// The roof panel takes its labels from this object before the designer is built.
		m_roof.initTranslation(this);
		// Field initializers have already run here, so m_roof, m_options and m_strings exist
		// before the designer, which gets this object as its host, can ask for them.
		m_designer = new JSolarGeo3D(new JSConfiguration(designerPanel, path), this);
		// init gets the same path as the configuration.
		m_designer.init(path);
	}

	public JSolarGeo3D getDesigner()
	{
		return m_designer;
	}

	public JSRoofData getRoofData()
	{
		return m_roof;
	}

	public JSOptions getOptions()
	{
		return m_options;
	}

	/** the strings handed to the designer; the designer reports their counts through updateString */
	public void setStrings(List<JSStrang> strings)
	{
		// Cleared first, so strings left out of the new list no longer take counts; a later string
		// with the same number replaces the earlier one in the map, while the designer still gets
		// the full list.
		m_strings.clear();
		for (JSStrang s : strings)
			m_strings.put(Integer.valueOf(s.getName()), s);
		// The map is complete before the designer gets the list, so any updateString it makes in
		// response finds its entry.
		m_designer.setStraenge(strings);
	}

	public String getSavedState()
	{
		return m_saved_state;
	}

	public static void main(String[] args)
	{
		// With no argument the working directory serves as path.
		final String path = args.length > 0 ? args[0] : ".";
		// The whole window is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				JPanel designerPanel = new JPanel(new BorderLayout());
				final JSExample ex = new JSExample(designerPanel, path);
				final JSolarGeo3D designer = ex.getDesigner();

				// Lists every ModusGeneratorfeld; choosing one switches the designer's mode,
				// always passing the same window template.
				final JComboBox<ModusGeneratorfeld> modes = new JComboBox<ModusGeneratorfeld>(ModusGeneratorfeld.values());
				// INSERT_HINDERNICE places a window at the click; a double click on an obstacle
				// opens editHindernice's dialog, where its kind and size are typed
				final HindernaceData window = new HindernaceData(0, 0, 0, 1, 1, "Fenster", 0, null);
				modes.addActionListener(e -> designer.set_modus((ModusGeneratorfeld) modes.getSelectedItem(), window));
				JButton apply = new JButton("Dachdaten übernehmen");
				// The designer takes the roof data only when check_data accepts them, for example
				// 200 x 50 m but not 200 x 50,1 m, which check_data refuses with a dialog; the
				// plan is repainted in both cases.
				apply.addActionListener(e -> {
					if (ex.getRoofData().check_data())
						designer.dachdatenAktualisieren();
					designer.repaint();
				});
				JPanel top = new JPanel();
				top.add(modes);
				top.add(apply);

				final JTabbedPane tabs = new JTabbedPane();
				tabs.addTab("Dachplan", designerPanel);
				tabs.addTab("3D", new JPanel());
				// Each time the second tab is chosen, the designer's 3D panel takes the place of
				// the tab's component and the scale is set to 1500 again, replacing any scale set
				// in between.
				tabs.addChangeListener(e -> {
					if (tabs.getSelectedIndex() == 1)
					{
						tabs.setComponentAt(1, designer.getPanel3D());
						designer.setScale(1500);
					}
				});

				// Roof panel above options panel, each given half of the 380 x 700 preferred size.
				JPanel left = new JPanel(new GridLayout(2, 1));
				left.add(ex.getRoofData());
				left.add(ex.getOptions());
				left.setPreferredSize(new Dimension(380, 700));

				JFrame frame = new JFrame("Solar roof designer");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(top, BorderLayout.NORTH);
				frame.add(left, BorderLayout.WEST);
				frame.add(tabs, BorderLayout.CENTER);
				frame.setSize(1400, 950);
				frame.setVisible(true);
				// the plan is fitted to the size the frame has given the designer
				designer.dachdatenAktualisieren();
			}
		});
	}

	// ---------------------------------------------------------------- IExternApplication

	public float getXLeft()
	{
		// The plan spans x from 0 to the roof length and y up to the roof height, all in mm;
		// "12,5" m typed in the roof panel gives 12500.
		return 0f;
	}

	public float getXRight()
	{
		return get_roof_length();
	}

	public float getYRight()
	{
		return get_roof_height();
	}

	public float get_roof_length()
	{
		return (float) m_roof.get_roof_length();
	}

	public float get_roof_height()
	{
		return (float) m_roof.get_roof_height();
	}

	public HindernaceData editHindernice(HindernaceData hindernice, HindernisTyp typ)
	{
		// A new JSHindernisse is made on every call, built for the obstacle's index and filled
		// with its data.
		JSHindernisse panel = new JSHindernisse(this, hindernice.getIndex(), this, m_path);
		panel.aktData(hindernice, hindernice.getIndex());
		// The panel's current size becomes its preferred size, which the option pane lays out.
		panel.setPreferredSize(panel.getSize());
		// Modal OK/Cancel dialog over the designer; Cancel or closing gives null, and OK gives
		// whatever getHd returns, which is also null when the width is 0.
		int ok = JOptionPane.showConfirmDialog(m_designer, panel, getHindernisFensterBezeichnung(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		return ok == JOptionPane.OK_OPTION ? panel.getHd() : null;
	}

	public BufferedImage getImageHindernice(HindernisTyp typ)
	{
		// No picture is offered for any obstacle kind.
		return null;
	}

	public String getHindernisFensterBezeichnung()
	{
		return "Hindernis";
	}

	/**
	 * Fixed answers, the same on every call.
	 */
	public int modul_manuel_ausrichtung()
	{
		return 0;
	}

	public int getEinfuegeArt()
	{
		return 1;
	}

	public int modul_manuel_anzahl()
	{
		return 1;
	}

	/**
	 * Fixed module 1650 mm high and 1000 mm wide.
	 */
	public float getModulOrgHeight()
	{
		return 1650f;
	}

	public float getModulOrgWidth()
	{
		return 1000f;
	}

	public DACHAUSRICHTUNG getDachAusrichtung()
	{
		return m_roof.getAusrichtung();
	}

	public String getDachAusrichtungText()
	{
		return m_roof.getDirectionText();
	}

	public double getDachneigung()
	{
		return m_roof.get_DachNeigung();
	}

	public float get_rand_abstand(ABSTAENDE_TYP typ)
	{
		// Margins come from the roof panel, spacings from the options panel; default serves
		// ModulreihenAbstand, the only constant not listed, and a null typ throws
		// NullPointerException at the switch.
		switch (typ)
		{
		case Oben:
			return (float) m_roof.get_oabstand();
		case Unten:
			return (float) m_roof.get_uabstand();
		case Links:
			return (float) m_roof.get_labstand();
		case Rechts:
			return (float) m_roof.get_rabstand();
		case ModulAbstand:
			return m_options.getMAbstand();
		case ModulgruppenAbstand:
			return m_options.getGAbstand();
		default:
			return m_options.getModulRAbstand();
		}
	}

	public boolean moduleSchraegAufstaendern()
	{
		return m_roof.getMouleSchraegAufstaendern();
	}

	public DACHTYPE getDachtyp()
	{
		return m_roof.getDachart();
	}

	public String getModulName()
	{
		return "Modul 250";
	}

	public boolean nodulQuerPlatzieren()
	{
		return m_options.getIsQuer();
	}

	public String getModulBilddateiName()
	{
		return "MODUL.JPG";
	}

	public boolean displayBemassung()
	{
		return m_options.getDisplayBemassung();
	}

	public boolean getModuldWithTextur()
	{
		return m_options.getWithTextur();
	}

	public double getModulLtg()
	{
		// Power of the fixed module in W, matching the 250 in its name.
		return 250.0;
	}

	public String getDachDeckung()
	{
		return m_roof.getDachDeckung();
	}

	public float getModulNeigung()
	{
		return m_options.getModulNeigung();
	}

	public void insertModule(MouseEvent event)
	{
		m_designer.insertModule(event);
	}

	public void deleteModule(MouseEvent event)
	{
		m_designer.deleteModule(event);
	}

	public void handleManualStrings(MouseEvent event)
	{
		m_designer.handleManualStrings(event);
	}

	public void saveVisualizationState()
	{
		// Each call replaces the earlier saved state with the designer's current XML as text.
		m_saved_state = m_designer.toXML().toString();
	}

	public Map<Integer, JSStrang> getSolarGeo3DStringMap()
	{
		return m_strings;
	}

	public void updateString(int strangNummer, int anzahlModule)
	{
		// The int is boxed to match the Integer keys; a number with no entry is ignored.
		JSStrang strang = m_strings.get(strangNummer);
		if (strang != null)
			strang.setAnzahlModule(anzahlModule);
	}

	// ---------------------------------------------------------------- TranslationBroker

	public String getBarrierWindow() { return "Fenster"; }
	/**
	 * Fixed German texts, the same on every call.
	 */
	public String getBarrierFlue() { return "Kamin"; }
	public String getBarrierRoof() { return "Dachgaube"; }
	public String getBarrierPointed() { return "Spitzgaube"; }
	public String getBarrier3D() { return "Sperre 3D"; }
	public String getBarrier2D() { return "Sperre 2D"; }
	public String getBarrierCoord() { return "Koordinaten"; }
	public String getBarrierCoordX() { return "X [m]"; }
	public String getBarrierCoordY() { return "Y [m]"; }
	public String getBarrierCoordWidth() { return "Breite"; }
	public String getBarrierCoordHeight() { return "Höhe"; }
	public String getBarrierCoordDepth() { return "Tiefe"; }
	public String getTranslRoofType() { return "Dachart"; }
	public String getTranslRoofInclination() { return "Dachneigung"; }
	public String getTranslRoofOrientation() { return "Ausrichtung"; }
	public String getTranslRoofLength() { return "Länge [m]"; }
	public String getTranslRoofWidth() { return "Breite [m]"; }
	public String getTranslRoofAngle() { return "Winkel"; }
	public String getTranslBorderGap() { return "Abstand vom Rand [m]"; }
	public String getTranslBorderGapDIN() { return "DIN"; }
	public String getTranslTop() { return "Oben"; }
	public String getTranslBottom() { return "Unten"; }
	public String getTranslLeft() { return "Links"; }
	public String getTranslRight() { return "Rechts"; }
	public String getTranslRoofInclined() { return "Schräg"; }
	public String getTranslRoofLevel() { return "Flach"; }
	public String getTranslRoofIndach() { return "Indach"; }
	/**
	 * The eight direction labels are spelled like the DACHAUSRICHTUNG constants.
	 */
	public String getTranslGeographicDirSouth() { return "Süd"; }
	public String getTranslGeographicDirEast() { return "Ost"; }
	public String getTranslGeographicDirWest() { return "West"; }
	public String getTranslGeographicDirSouthEast() { return "Südost"; }
	public String getTranslGeographicDirSouthWest() { return "Südwest"; }
	public String getTranslGeographicDirNorth() { return "Nord"; }
	public String getTranslGeographicDirNorthEast() { return "Nordost"; }
	public String getTranslGeographicDirNorthWest() { return "Nordwest"; }
}
