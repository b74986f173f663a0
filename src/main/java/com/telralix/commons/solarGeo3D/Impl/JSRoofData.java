/*
 * Swing form panel in a two-column grid that collects a roof's type, orientation, inclination,
 * length, width, border gaps and module tilt. Callers read the values as text, or as numbers
 * parsed from comma-decimal text. The mode constructor builds the grid, fills the inclination
 * list, attaches input verifiers, and then calls initControls, which sets defaults and takes a
 * snapshot through updateFields. The type and orientation combos stay empty until initTranslation
 * adds their items, and getAusrichtung, getDachart and init_ausrichtung all depend on the order of
 * those items. isModifyed and its variants compare the widgets with the snapshot and refresh it
 * when they find a difference.
 */
package com.telralix.commons.solarGeo3D.Impl;

import com.telralix.commons.solarGeo3D.Interface.TranslationBroker;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHAUSRICHTUNG;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHTYPE;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSDezimalVerifier;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JSRoofData extends JPanel {
	static final long serialVersionUID = 0L;
	private GridLayout mLayout = null;
	/**
	 * Module tilt in degrees, written into the tilt field whenever the flat roof type is chosen;
	 * set_ModulNeigung replaces it.
	 */
	private float m_modul_neigung = 30.f;
	public JLabel jLabel_dachart = new JLabel();
	/**
	 * Holds the tilt-frame flag that getMouleSchraegAufstaendern and getSchraegdachAufstaendern
	 * read; setMouleSchraegAufstaendern and the type handler keep it in step with the tilt field's
	 * enabled state.
	 */
	private JCheckBox jCheckBox_aufstaendern = new JCheckBox();
	public JLabel jLabel_ausrichtung = new JLabel();
	public JLabel jLabel_laenge = new JLabel();
	public JLabel jLabel_breite = new JLabel();
	public JLabel jLabel_dachneigung = new JLabel();
	public JLabel jLabel_dachdeckung = new JLabel();
	public JLabel jLabel_abstand_vom_rand = new JLabel();
	public JLabel jLabel_oben = new JLabel();
	public JLabel jLabel_unten = new JLabel();
	public JLabel jLabel_links = new JLabel();
	public JLabel jLabel_rechts = new JLabel();
	public JLabel jLabel_aufstaendern_winkel = new JLabel();
	public JLabel jLabel_sonnenhoehe = new JLabel();
	public JComboBox<String> ce_dactyp = new JComboBox<String>();
	public JComboBox<String> ce_dachneigung = new JComboBox<String>();
	public JComboBox<String> ce_ausrichtung = new JComboBox<String>();
	/**
	 * Defaults use a comma as decimal separator; every numeric getter swaps it for a dot before
	 * parsing.
	 */
	public JTextField jTextField_laenge = new JTextField("15,00");
	public JTextField jTextField_aufstaendern_winkel = new JTextField("0,0");
	public JTextField jTextField_breite = new JTextField("10,00");
	public JComboBox<String> jComboBox_dachdeckung = new JComboBox<String>();
	public JTextField jTextField_oben = new JTextField();
	public JTextField jTextField_unten = new JTextField();
	public JTextField jTextField_links = new JTextField();
	public JTextField jTextField_rechts = new JTextField();
	public JTextField jTextField_shoehe = new JTextField();
	public JButton jButton_din = new JButton();
	public JLabel jLabel_winkel = new JLabel();
	public JTextField jTextField_winkel = new JTextField();

	/**
	 * Snapshot indices start at -1, so a check made before updateFields has run reports a change
	 * as soon as a combo has a selection.
	 */
	private int m_ce_dactyp_index = -1;
	private int m_ce_dachdeckung_index = -1;
	private int m_ce_ausrichtung_index = -1;

	/**
	 * Snapshot texts compared by the isModifyed methods; updateFields replaces them all at once.
	 */
	private String m_laenge = "";
	private String m_breite = "";
	private String m_dachneigung = "";
	private String m_oben = "";
	private String m_unten = "";
	private String m_links = "";
	private String m_rechts = "";
	private String m_winkel = "";

	//
	// constructors
	//

	public JSRoofData() {
		super();
		// Any exception during construction is only printed, so the panel can come out partly
		// built.
		try {
			jbInit();
			this.setBackground(new Color(0xfffff0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each add call fills the next grid cell left to right, so every label must be added directly
	 * before its control to stay on the same row.
	 */
	public JSRoofData(String mode) {
		super();
		try {
			jbInit();
			// Fills the inclination list before initControls runs; the type handler selects index
			// 3 of this list.
			addDachneigung();
			// The length and width fields share one verifier limited to 1 to 200; the gap verifier
			// gets no limits.
			JSDezimalVerifier laengeVer = new JSDezimalVerifier(false);
			JSDezimalVerifier abstandVer = new JSDezimalVerifier(false);
			JSDezimalVerifier winkelVer = new JSDezimalVerifier(false);
			winkelVer.setMinMax(0.f, 360.f);
			laengeVer.setMinMax(1.0f, 200.f);
			add(jLabel_dachart);
			ce_dactyp.addItemListener(new JSRoofData_ce_dactyp_itemAdapter(this));
			ce_dactyp.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(ce_dactyp);
			add(jLabel_ausrichtung);
			ce_ausrichtung.addItemListener(new JSRoofData_ce_ausrichtung_itemAdapter(this));
			ce_ausrichtung.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			jTextField_winkel.setEditable(false);
			add(ce_ausrichtung);
			add(jLabel_winkel);
			jTextField_winkel.setInputVerifier(winkelVer);
			jTextField_winkel.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			// init_ausrichtung, reached through initControls, resets this foreground to black.
			jTextField_winkel.setForeground(Color.WHITE);
			add(jTextField_winkel);
			add(jLabel_dachneigung);
			ce_dachneigung.setEditable(false);
			ce_dachneigung.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(ce_dachneigung);
			add(jLabel_laenge);
			jTextField_laenge.setInputVerifier(laengeVer);
			jTextField_laenge.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(jTextField_laenge);
			add(jLabel_breite);
			jTextField_breite.setInputVerifier(laengeVer);
			jTextField_breite.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(jTextField_breite);
			// two empty cells to keep the grid aligned
			JPanel j1 = new JPanel();
			add(j1);
			JPanel j2 = new JPanel();
			add(j2);

			jLabel_abstand_vom_rand.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(jLabel_abstand_vom_rand);
			jButton_din.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			add(jButton_din);
			add(jLabel_oben);
			jTextField_oben.setInputVerifier(abstandVer);
			jTextField_oben.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			// initControls later replaces these dot-decimal defaults with "0,2".
			jTextField_oben.setText("0.2");
			add(jTextField_oben);
			add(jLabel_unten);
			jTextField_unten.setInputVerifier(abstandVer);
			jTextField_unten.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			jTextField_unten.setText("0.2");
			add(jTextField_unten);
			add(jLabel_links);
			jTextField_links.setInputVerifier(abstandVer);
			jTextField_links.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			jTextField_links.setText("0.2");
			add(jTextField_links);
			add(jLabel_rechts);
			jTextField_rechts.setInputVerifier(abstandVer);
			jTextField_rechts.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			jTextField_rechts.setText("0.2");
			add(jTextField_rechts);

			// The height field is configured here but not added to the grid.
			jTextField_shoehe.setBackground(Color.YELLOW);
			jTextField_shoehe.setInputVerifier(abstandVer);
			jTextField_shoehe.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
			jTextField_shoehe.setText("0.0");

			// The DIN button sets all four border gaps to the same value.
			jButton_din.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_dinActionPerformed(e);
				}
			});

			jTextField_winkel.addMouseListener(new JSRoofData_jTextField1_mouseAdapter(this));

			JButton jButton = new JButton("");
			jButton.setVisible(false);

			// Must run last, because it reads the combos and text fields set up above and takes
			// the first snapshot.
			initControls();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: type items map to indices 0 inclined, 1 level and 2 indach, and orientation
	 * items to 0 to 7 as used by getAusrichtung and init_ausrichtung. A second call appends every
	 * item again, and indices 8 and up then fall to the default branches.
	 */
	public void initTranslation(TranslationBroker tb) {
		jLabel_dachart.setText(tb.getTranslRoofType());
		jLabel_dachneigung.setText(tb.getTranslRoofInclination());

		jLabel_ausrichtung.setText(tb.getTranslRoofOrientation());
		jLabel_laenge.setText(tb.getTranslRoofLength());

		jLabel_breite.setText(tb.getTranslRoofWidth());
		jLabel_abstand_vom_rand.setText(tb.getTranslBorderGap());

		jLabel_oben.setText(tb.getTranslTop());

		jLabel_unten.setText(tb.getTranslBottom());

		jLabel_links.setText(tb.getTranslLeft());
		jLabel_rechts.setText(tb.getTranslRight());

		ce_dactyp.addItem(tb.getTranslRoofInclined());
		ce_dactyp.addItem(tb.getTranslRoofLevel());
		ce_dactyp.addItem(tb.getTranslRoofIndach());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirSouth());
		ce_ausrichtung.addItem(tb.getTranslGeographicDirEast());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirWest());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirSouthEast());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirSouthWest());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirNorth());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirNorthEast());

		ce_ausrichtung.addItem(tb.getTranslGeographicDirNorthWest());

		jButton_din.setText(tb.getTranslBorderGapDIN());
		jLabel_winkel.setText(tb.getTranslRoofAngle());

	}

	//
	// getters
	//

	public String getROben() {
		return jTextField_oben.getText();
	}

	public void setROben(String str) {
		jTextField_oben.setText(str);
	}

	/**
	 * When nothing is selected (index -1, for example before initTranslation has run) the default
	 * branch returns south.
	 */
	public DACHAUSRICHTUNG getAusrichtung() {
		switch (ce_ausrichtung.getSelectedIndex()) {
			case 0:
				return DACHAUSRICHTUNG.Süd;
			case 1:
				return DACHAUSRICHTUNG.Ost;
			case 2:
				return DACHAUSRICHTUNG.West;
			case 3:
				return DACHAUSRICHTUNG.Südost;
			case 4:
				return DACHAUSRICHTUNG.Südwest;
			case 5:
				return DACHAUSRICHTUNG.Nord;
			case 6:
				return DACHAUSRICHTUNG.Nordost;
			case 7:
				return DACHAUSRICHTUNG.Nordwest;

			default:
				return DACHAUSRICHTUNG.Süd;

		}

	}

	public String getRUnten() {
		return jTextField_unten.getText();
	}

	/**
	 * Raw combo index, which is -1 while the orientation list is empty.
	 */
	public int get_Direction() {
		return ce_ausrichtung.getSelectedIndex();

	}

	public void setRUnten(String str) {
		jTextField_unten.setText(str);
	}

	public String getRLinks() {
		return jTextField_links.getText();
	}

	/**
	 * Returns the gap in metres, for example "0,2" gives 0.2f. Empty or non-numeric text throws
	 * NumberFormatException. The three getters below follow the same steps for their fields.
	 */
	public float get_RLinks() {

		String abst = jTextField_links.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();
		return wid;

	}

	public float get_RRechts() {

		String abst = jTextField_rechts.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();
		return wid;

	}

	public float get_ROben() {

		String abst = jTextField_oben.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();
		return wid;

	}

	public float get_RUnten() {

		String abst = jTextField_unten.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();
		return wid;

	}

	public void setRLinks(String str) {
		jTextField_links.setText(str);
	}

	/**
	 * Any positive value turns the tilt frame on and makes the tilt field editable; zero or a
	 * negative value turns it off and greys the field.
	 */
	public void setMouleSchraegAufstaendern(int val) {
		if(val > 0) {
			jCheckBox_aufstaendern.setSelected(true);
			jTextField_aufstaendern_winkel.setBackground(Color.YELLOW);
			jTextField_aufstaendern_winkel.setEnabled(true);
		} else {
			jCheckBox_aufstaendern.setSelected(false);
			jTextField_aufstaendern_winkel.setEnabled(false);
			jTextField_aufstaendern_winkel.setBackground(Color.LIGHT_GRAY);
		}
	}

	public boolean getMouleSchraegAufstaendern() {
		return jCheckBox_aufstaendern.isSelected();
	}

	public String getRRechts() {
		return jTextField_rechts.getText();
	}

	/**
	 * Only this setter and the length, width and angle setters convert a dot to a comma; setROben,
	 * setRUnten and setRLinks store the text unchanged.
	 */
	public void setRRechts(String str) {
		str = str.replace('.', ',');
		jTextField_rechts.setText(str);
	}

	public String getTiefe() {
		return jTextField_laenge.getText();
	}

	public void setTiefe(String str) {
		str = str.replace('.', ',');
		jTextField_laenge.setText(str);
	}

	public String getBreite() {
		return jTextField_breite.getText();
	}

	public float get_Breite() {
		String abst = jTextField_breite.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();

		return wid;

	}

	public float get_Tiefe() {
		String abst = jTextField_laenge.getText();
		if (abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');

		float wid = new Float(abst).floatValue();

		return wid;

	}

	public void setBreite(String str) {
		str = str.replace('.', ',');
		jTextField_breite.setText(str);
	}

	public String getWinkel() {
		return jTextField_winkel.getText();
	}

	public void setWinkel(String str) {
		str = str.replace('.', ',');
		jTextField_winkel.setText(str);

	}

	public String getDachDeckung() {
		return (String) jComboBox_dachdeckung.getSelectedItem();
	}

	public void setDachDeckung(String str) {
		jComboBox_dachdeckung.setSelectedItem(str);
	}

	public String getDachAusrichtung() {
		return (String) ce_ausrichtung.getSelectedItem();
	}

	public void setDachAusrichtung(String str) {
		ce_ausrichtung.setSelectedItem(str);
	}

	public void setDachAusrichtung(int str) {
		ce_ausrichtung.setSelectedIndex(str);
	}

	public String getDachNeigung() {
		return (String) ce_dachneigung.getSelectedItem();
	}

	/**
	 * Parses the tilt field, which holds a comma-decimal text such as "30,0" for 30.0.
	 */
	public float get_ModulNeigung() {
		String abst = jTextField_aufstaendern_winkel.getText();

		if(abst == null) {
			abst = new String("0,00");
		}

		abst = abst.replace(',', '.');
		float ang = new Double(abst).floatValue();
		return ang;
	}

	/**
	 * The text is parsed before it is stored, so it must use a dot: "25.5" sets m_modul_neigung to
	 * 25.5 and the field to "25,5", while "25,5" throws before anything changes.
	 */
	public void set_ModulNeigung(String str) {
		m_modul_neigung = (new Float(str)).floatValue();
		str = str.replace('.', ',');
		jTextField_aufstaendern_winkel.setText(str);
	}

	/**
	 * "30,00" from the inclination list gives 30.0f; with no selection it returns 0.
	 */
	public float get_DachNeigung() {
		String abst = (String) ce_dachneigung.getSelectedItem();
		if(abst == null) {
			abst = new String("0,00");
		}
		abst = abst.replace(',', '.');
		float ang = new Double(abst).floatValue();
		return ang;
	}

	/**
	 * While the flat type (index 1) is selected the argument is ignored and inclination is forced
	 * to "0,00".
	 */
	public void setDachNeigung(String str) {
		if(this.ce_dactyp.getSelectedIndex() == 1) {
			ce_dachneigung.setEditable(false);
			ce_dachneigung.setSelectedItem("0,00");

		} else {
			ce_dachneigung.setSelectedItem(str);
		}
	}

	public void setDachart(String str) {
		ce_dactyp.setSelectedItem(str);
	}

	/**
	 * Index -1, when the type list is empty, also falls to the inclined default.
	 */
	public DACHTYPE getDachart() {
		switch (ce_dactyp.getSelectedIndex()) {
		case 0: // Schraeg
			return DACHTYPE.SCHRAEG;

		case 1: // Flach
			return DACHTYPE.FLACH;

		case 2: // InDach
			return DACHTYPE.INDACH;

		default: // Schraeg
			return DACHTYPE.SCHRAEG;

		}
	}

	public float getDachDrehwinkel1() {
		return 0;
	}

	public boolean check_data()
	{
		// roof area in m2 (lengths are in mm)
		double size = (get_roof_length() * get_roof_height()) / 1000000;
		if(size > 10000) { // 10000 m2 = 1 ha
			JOptionPane.showMessageDialog(null, "max. Größe des Daches ist auf 10000 m2 begrenzt.", "HINWEIS", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public int getType() {
		return ce_dactyp.getSelectedIndex();
	}

	public String getDirectionText() {
		return (String) ce_ausrichtung.getSelectedItem();
	}

	public int getDirectionIndex() {
		return ce_ausrichtung.getSelectedIndex();
	}

	public double getDirection() {
		// The text field holds degrees; the direction is returned in radians, so 90 gives PI/2.
		return Double.parseDouble(jTextField_winkel.getText().replace(',', '.')) * (2 * Math.PI / 360);
	}

	public String getDachdeckung() {
		return (String) jComboBox_dachdeckung.getSelectedItem();
	}

	/**
	 * Sets all four gaps to 1 metre, in comma form so the numeric getters can parse it.
	 */
	public void jButton_dinActionPerformed(ActionEvent e) {
		String txt = "1,0";
		jTextField_links.setText(txt);
		jTextField_rechts.setText(txt);

		jTextField_oben.setText(txt);
		jTextField_unten.setText(txt);
	}

	public String getDachTyp() {
		return (String) ce_dactyp.getSelectedItem();
	}

	/**
	 * With the defaults this yields "15,00m x 10,00m".
	 */
	public String getDachMase() {
		return (jTextField_laenge.getText() + "m" + " x " + jTextField_breite.getText() + "m");
	}

	public double DachDachneigung() {
		String dnRoof = (String) ce_dachneigung.getSelectedItem();
		if(dnRoof == null) {
			dnRoof = "0,00";
		}
		return Double.parseDouble(dnRoof.replace(',', '.'));
	}

	/**
	 * Same as DachDachneigung except that an inclination of 0, such as a flat roof, is reported as
	 * 10.
	 */
	public double DachDachneigung1() {
		String dnRoof = (String) ce_dachneigung.getSelectedItem();
		if(dnRoof == null) {
			dnRoof = "0,00";
		}
		double dWinkel = Double.parseDouble(dnRoof.replace(',', '.'));
		if(dWinkel == 0) {
			dWinkel = 10;
		}

		return dWinkel;
	}

	/**
	 * Ten steps from 0 to 90 degrees; the type handler's index 0 is "0,00" and index 3 is "30,00".
	 */
	public void addDachneigung()
	{
		ce_dachneigung.addItem("0,00");
		ce_dachneigung.addItem("10,00");
		ce_dachneigung.addItem("20,00");
		ce_dachneigung.addItem("30,00");
		ce_dachneigung.addItem("40,00");
		ce_dachneigung.addItem("50,00");
		ce_dachneigung.addItem("60,00");
		ce_dachneigung.addItem("70,00");
		ce_dachneigung.addItem("80,00");
		ce_dachneigung.addItem("90,00");
	}

	// Solargeometrie:-------------------
	public double get_roof_length() {
		return 1000 * Double.parseDouble(jTextField_laenge.getText().replace(',', '.')); // Laenge von m in mm
	}

	public double get_roof_height() {
		return 1000 * Double.parseDouble(jTextField_breite.getText().replace(',', '.')); // Laenge von m in mm
	}

	public double get_labstand() {
		// Gaps are converted from metres to millimetres, so "0,2" gives 200.0, matching the units
		// of get_roof_length.
		return 1000 * Double.parseDouble(jTextField_links.getText().replace(',', '.'));
	}

	public double get_rabstand() {
		return 1000 * Double.parseDouble(jTextField_rechts.getText().replace(',', '.'));
	}

	public double get_oabstand() {
		return 1000 * Double.parseDouble(jTextField_oben.getText().replace(',', '.'));
	}

	public double get_uabstand() {
		return 1000 * Double.parseDouble(jTextField_unten.getText().replace(',', '.'));
	}

	public void setEinstarhlung() {
	}

	private void jbInit() throws Exception {
		// Zero rows with two columns lets the grid grow one row for every two added components.
		mLayout = new GridLayout(0, 2);
		setLayout(mLayout);
		mLayout.setVgap(5);
		ce_dactyp.addItemListener(new JSRoofData_ce_dactyp_itemAdapter(this));

	}

	public void initControls() {

		// Overwritten by updateFields at the end of this method.
		m_oben = "$";

		jCheckBox_aufstaendern.setSelected(false);
		jTextField_aufstaendern_winkel.setBackground(Color.LIGHT_GRAY);
		jTextField_aufstaendern_winkel.setEnabled(false);

		// setSelectedItem only selects text that matches an existing item, so these choices take
		// effect only once the translated items are present.
		ce_dactyp.setSelectedItem("Schräg");
		jTextField_laenge.setText("15,00");
		ce_dachneigung.setSelectedItem("30");
		jTextField_breite.setText("10,00");
		jTextField_links.setText("0,2");
		jTextField_rechts.setText("0,2");

		jTextField_oben.setText("0,2");
		jTextField_unten.setText("0,2");

		ce_ausrichtung.setSelectedItem("Süd");

		init_ausrichtung();

		// Runs init_ausrichtung a second time with the same result; the event argument is not
		// used.
		ce_ausrichtung_itemStateChanged(null);

		// Snapshots the defaults so a later isModifyed reports only changes the user makes
		// afterwards.
		updateFields();

		jTextField_winkel.setEnabled(false);

	}

	public void updateFields() {
		m_ce_dactyp_index = ce_dactyp.getSelectedIndex();
		m_ce_ausrichtung_index = ce_ausrichtung.getSelectedIndex();
		m_laenge = jTextField_laenge.getText();
		// Can be null when the inclination list has no selection.
		m_dachneigung = (String) ce_dachneigung.getSelectedItem();
		m_ce_dachdeckung_index = jComboBox_dachdeckung.getSelectedIndex();
		m_oben = jTextField_oben.getText();
		m_unten = jTextField_unten.getText();
		m_links = jTextField_links.getText();
		m_rechts = jTextField_rechts.getText();
		m_winkel = jTextField_winkel.getText();
		m_breite = jTextField_breite.getText();

	}

	/**
	 * Checks the fields in a fixed order and, at the first difference, refreshes the whole
	 * snapshot and returns true. A second call without new edits therefore returns false, so each
	 * change is reported once. The paired compareTo tests amount to string inequality. A null
	 * inclination selection is skipped.
	 */
	public boolean isModifyed() {
		if(ce_dactyp.getSelectedIndex() != m_ce_dactyp_index) {
			updateFields();
			return true;
		}

		if(jComboBox_dachdeckung.getSelectedIndex() != m_ce_dachdeckung_index) {
			updateFields();
			return true;

		}
		if(ce_ausrichtung.getSelectedIndex() != m_ce_ausrichtung_index) {
			updateFields();
			return true;

		}
		if((jTextField_laenge.getText().compareTo(m_laenge) > 0) || (jTextField_laenge.getText().compareTo(m_laenge) < 0)) {
			updateFields();
			return true;
		}

		if((jTextField_breite.getText().compareTo(m_breite) > 0) || (jTextField_breite.getText().compareTo(m_breite) < 0)) {
			updateFields();
			return true;
		}
		if((((String) ce_dachneigung.getSelectedItem()) != null)) {
			if(((String) ce_dachneigung.getSelectedItem()).compareTo(m_dachneigung) > 0 ||
					   ((String) ce_dachneigung.getSelectedItem()).compareTo(m_dachneigung) < 0) {
				updateFields();
				return true;
			}
		}
		if((jTextField_oben.getText().compareTo(m_oben) > 0) || (jTextField_oben.getText().compareTo(m_oben) < 0)) {
			updateFields();
			return true;
		}
		if((jTextField_unten.getText().compareTo(m_unten) > 0) || (jTextField_unten.getText().compareTo(m_unten) < 0)) {
			updateFields();
			return true;
		}
		if((jTextField_links.getText().compareTo(m_links) > 0) || (jTextField_links.getText().compareTo(m_links) < 0)) {
			updateFields();
			return true;
		}
		if((jTextField_rechts.getText().compareTo(m_rechts) > 0) || (jTextField_rechts.getText().compareTo(m_rechts) < 0)) {
			updateFields();
			return true;
		}
		if((jTextField_winkel.getText().compareTo(m_winkel) > 0) || (jTextField_winkel.getText().compareTo(m_winkel) < 0)) {
			updateFields();
			return true;
		}
		return false;

	}

	/**
	 * Compares only length and width, but a hit still refreshes the whole snapshot. An orientation
	 * change made at the same time as a length change is then no longer reported by isModifyed.
	 */
	public boolean isModifyed1() {

		if((jTextField_laenge.getText().compareTo(m_laenge) > 0) || (jTextField_laenge.getText().compareTo(m_laenge) < 0)) {
			updateFields();
			return true;
		}

		if((jTextField_breite.getText().compareTo(m_breite) > 0) || (jTextField_breite.getText().compareTo(m_breite) < 0)) {
			updateFields();
			return true;
		}
		return false;
	}

	/**
	 * Compares only the angle text, which init_ausrichtung rewrites whenever the orientation
	 * changes.
	 */
	public boolean isModifyed3() {

		if((jTextField_winkel.getText().compareTo(m_winkel) > 0) || (jTextField_winkel.getText().compareTo(m_winkel) < 0)) {
			updateFields();
			return true;
		}
		return false;
	}

	public void ce_dactyp_itemStateChanged(ItemEvent e) {
		// Index -1 occurs while the type list is empty, and nothing is changed then.
		if(ce_dactyp.getSelectedIndex() == -1) {
			return;

		}

		if(ce_dactyp.getSelectedIndex() == 1) // Flaches Dach
		{
			// The flat roof gets a fixed 0 inclination, and the tilt frame is switched on and
			// filled from m_modul_neigung, for example 30.0 becomes "30,0".
			ce_dachneigung.setEnabled(false);
			ce_dachneigung.setEditable(false);
			ce_dachneigung.setSelectedIndex(0);

			jCheckBox_aufstaendern.setSelected(true);
			jTextField_aufstaendern_winkel.setEnabled(true);
			jTextField_aufstaendern_winkel.setBackground(Color.YELLOW);
			double dbngModuleWinkel = m_modul_neigung;
			String moduleWinkel = new Double(dbngModuleWinkel).toString();
			moduleWinkel = moduleWinkel.replace('.', ',');
			jTextField_aufstaendern_winkel.setText(moduleWinkel);

		} else {
			// Selecting index 3 ("30,00") needs the list filled by addDachneigung, because
			// JComboBox rejects an index past the end of a shorter list.
			ce_dachneigung.setSelectedIndex(3);
			ce_dachneigung.setEnabled(true);

			jCheckBox_aufstaendern.setSelected(false);
			jTextField_aufstaendern_winkel.setBackground(Color.LIGHT_GRAY);
			jTextField_aufstaendern_winkel.setEnabled(false);
			ce_dachneigung.setEditable(true);
			String dn = (String) ce_dachneigung.getSelectedItem();
			if(dn == null) {
				dn = "0,00";
			}

			if(dn.compareTo("0,0") == 0) {
				ce_dachneigung.setSelectedItem("30,0");

			}

		}

	}

	public void ce_ausrichtung_itemStateChanged(ItemEvent e) {
		init_ausrichtung();
	}

	/**
	 * Sets the angle in degrees from the orientation index: south 0, east 90, west -90, south-east
	 * 45, south-west -45, north 180, north-east 135, north-west -135. getDirection then turns
	 * "-90,0" into -PI/2.
	 */
	public void init_ausrichtung() {

		jTextField_winkel.setEnabled(false);
		jTextField_winkel.setForeground(Color.black);

		switch (ce_ausrichtung.getSelectedIndex()) {
			case 0:
				jTextField_winkel.setText("0,0");
				break;

			case 1:
				jTextField_winkel.setText("90,0");
				break;

			case 2:
				jTextField_winkel.setText("-90,0");
				break;

			case 3:
				jTextField_winkel.setText("45,0");
				break;

			case 4:
				jTextField_winkel.setText("-45,0");
				break;
			case 5:
				jTextField_winkel.setText("180");
				break;
			case 6:
				jTextField_winkel.setText("135");
				break;

			case 7:
				jTextField_winkel.setText("-135");
				break;

			// Index -1, when there is no selection, or any index past 7 makes the field editable
			// so the angle can be typed in by hand.
			default:

				jTextField_winkel.setEnabled(true);
				jTextField_winkel.setBackground(Color.yellow);

				jTextField_winkel.setForeground(Color.black);
				jTextField_winkel.setEditable(true);

				break;

		}

		setEinstarhlung();

	}

	public void jTextField1_propertyChange(PropertyChangeEvent e) {

	}

	public void jTextFieldWinkel_propertyChange(PropertyChangeEvent e) {

		setEinstarhlung();

	}

	public void jTextField2_mouseExited(MouseEvent e) {

		setEinstarhlung();

	}

	/**
	 * Reports the checkbox as 1 or 0, the same encoding setMouleSchraegAufstaendern accepts, where
	 * any value above 0 means on.
	 */
	public int getSchraegdachAufstaendern() {
		if(jCheckBox_aufstaendern.isSelected()) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setSchraegdachAufstaendern(boolean aufstaendern) {
		jCheckBox_aufstaendern.setSelected(aufstaendern);

	}

}
