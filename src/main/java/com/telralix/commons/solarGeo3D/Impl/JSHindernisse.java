/*
 * Builds a fixed-layout Swing panel for editing one HindernaceData record: a combo box of six
 * translated type captions plus text fields for the x and y coordinates and three dimensions. The
 * constructor stores the translation broker and start index, then init calls jbInit, which reads
 * every caption from the broker. aktData writes a record into the fields as comma-decimal text
 * divided by 1000, and getHd parses the fields back into a new HindernaceData whose int type
 * argument is the combo index. Selecting combo index 0 or 5 hides jLabel_tiefe and
 * jTextField_hoehe, through the item adapter and again in init.
 */
package com.telralix.commons.solarGeo3D.Impl;

import com.telralix.commons.solarGeo3D.Interface.IExternApplication;
import com.telralix.commons.solarGeo3D.Interface.TranslationBroker;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernaceData;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernisTyp;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSDezimalVerifier;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JSHindernisse extends JPanel
{
	static final long serialVersionUID = 0L;
	private JLabel jLabel_typ = new JLabel();
	private JComboBox<String> jComboBox_typ = new JComboBox<String>();
	private JLabel jLabel_koordinaten = new JLabel();
	private JLabel jLabel_x = new JLabel();
	private JLabel jLabel_y = new JLabel();
	private JLabel jLabel_bereite = new JLabel();
	private JLabel jLabel_tiefe = new JLabel();
	private JLabel jLabel_hoehe = new JLabel();
	private JTextField jTextField_bereite = new JTextField();
	private JTextField jTextField_tiefe = new JTextField();
	private JTextField jTextField_hoehe = new JTextField();
	private JTextField jTextField_y = new JTextField();
	private JTextField jTextField_x = new JTextField();
	private JCheckBox jCheckBox1 = new JCheckBox();
	private String m_ActPath = "";
	/**
	 * Combo index selected at the end of jbInit; the deprecated constructor leaves it at -1, for
	 * which JComboBox.setSelectedIndex clears the selection.
	 */
	private int mBarrierTypeIndex = -1;
	private IExternApplication m_IExternApplication = null;
	private TranslationBroker mTranslationBroker = null;
	
	/**
	 * 
	 * @param iext
	 * @param typ
	 * @param translationBroker
	 * @param current_path
	 */
	public JSHindernisse(IExternApplication iext, int typ, TranslationBroker translationBroker, String current_path)
	{
		// Must be set before init, because jbInit reads its captions from the broker.
		mTranslationBroker = translationBroker;
		mBarrierTypeIndex = typ;
		this.init(iext, current_path);
	}

	/**
	 * Constructor for this class
	 */
	@Deprecated
	public JSHindernisse(IExternApplication ext, String current_path)
	{
		this.init(ext, current_path);
	}

	private void init(IExternApplication ext, String current_path)
	{
		// Any exception while building the panel is only printed, leaving the panel partly built.
		try
		{
		    m_IExternApplication = ext;
		    m_ActPath = current_path;
			jbInit();
			// Same rule as jComboBox_typ_itemStateChanged: when jbInit selects index 0, the
			// selection does not change, no item event fires, and jbInit's last fixed visibility
			// settings would otherwise stay in force.
			if (jComboBox_typ.getSelectedIndex() == 0 || jComboBox_typ.getSelectedIndex() == 5)
			{
				this.jLabel_tiefe.setVisible(false);
				this.jTextField_hoehe.setVisible(false);
			}
			else
			{
				this.jLabel_tiefe.setVisible(true);
				this.jTextField_hoehe.setVisible(true);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getTyp()
	{
		// Returns the translated caption of the selected entry, or null when nothing is selected.
		return (String) jComboBox_typ.getSelectedItem();
	}

	public void aktData(HindernaceData hd, int typ)
	{
		// A null record leaves the panel unchanged.
		if (hd == null)
			return;
		// typ must lie in 0 to 5, or be -1, or JComboBox throws IllegalArgumentException; a
		// changed selection runs the item adapter, which updates visibility.
		this.jComboBox_typ.setSelectedIndex(typ);
		NumberFormat f_local = NumberFormat.getInstance();
		// Without grouping, so getHd reads the text back, e.g. 1234.5 stays "1234,5".
		f_local.setGroupingUsed(false);
		// Stored values are divided by 1000 for display, e.g. m_x 2500 gives 2.5, shown as "2,5".
		String text = f_local.format(hd.m_x / 1000.0f);
		// A dot, as the decimal point of some locales, is turned into a comma.
		text = text.replace('.', ',');
		jTextField_x.setText(text);
		text = f_local.format(hd.m_y / 1000.0f);
		text = text.replace('.', ',');
		jTextField_y.setText(text);
		// m_length fills the bereite field, m_depth the tiefe field and m_height the hoehe field.
		text = f_local.format(hd.m_length / 1000.0f);
		text = text.replace('.', ',');
		jTextField_bereite.setText(text);
		text = f_local.format(hd.m_depth / 1000.0f);
		text = text.replace('.', ',');
		jTextField_tiefe.setText(text);
		text = f_local.format(hd.m_height / 1000.0f);
		text = text.replace('.', ',');
		jTextField_hoehe.setText(text);
	}

	private void jbInit() throws Exception
	{
		// With no layout manager each control is placed by its own bounds, and the panel size is
		// set at the end.
		this.setLayout(null);
		jLabel_typ.setText("Typ");
		// Listeners are registered before the items are added, so adding the first entry, which
		// becomes selected, already runs the visibility rule.
		jComboBox_typ.addActionListener(new JSHinderance_jComboBox_typ_actionAdapter(this));
		jComboBox_typ.addItemListener(new JSHindernisse_jComboBox_typ_itemAdapter(this));
		// The order of these six entries fixes the indices 0 to 5 that the visibility rule and the
		// switch in getHd rely on; index 0 comes from getBarrierWindow and index 5 from
		// getBarrier2D.
		jComboBox_typ.addItem(mTranslationBroker.getBarrierWindow());
		jComboBox_typ.addItem(mTranslationBroker.getBarrierFlue());
		jComboBox_typ.addItem(mTranslationBroker.getBarrierRoof());
		jComboBox_typ.addItem(mTranslationBroker.getBarrierPointed());
		jComboBox_typ.addItem(mTranslationBroker.getBarrier3D());
		jComboBox_typ.addItem(mTranslationBroker.getBarrier2D());
		jLabel_typ.setBounds(new Rectangle(62, 19, 24, 18));
		jComboBox_typ.setBounds(new Rectangle(87, 18, 291, 22));
		jLabel_koordinaten.setFont(new Font("Dialog", Font.BOLD, 13));
		jLabel_koordinaten.setForeground(Color.blue);
		jLabel_koordinaten.setText(mTranslationBroker.getBarrierCoord());
		jLabel_koordinaten.setBounds(new Rectangle(24, 62, 125, 18));
		jLabel_x.setToolTipText("");
		jLabel_x.setText(mTranslationBroker.getBarrierCoordX());
		jLabel_x.setBounds(new Rectangle(53, 97, 33, 18));
		jLabel_y.setText(mTranslationBroker.getBarrierCoordY());
		jLabel_y.setBounds(new Rectangle(53, 124, 37, 18));
		jLabel_bereite.setText(mTranslationBroker.getBarrierCoordWidth());
		jLabel_bereite.setLocation(new Point(49, 150));
		jLabel_bereite.setSize(new Dimension(37, 18));
		jLabel_bereite.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel_bereite.setHorizontalAlignment(SwingConstants.LEFT);
		// jLabel_tiefe carries the height caption and sits at y 177 beside jTextField_hoehe at y
		// 172, so the two are shown and hidden together.
		jLabel_tiefe.setText(mTranslationBroker.getBarrierCoordHeight());
		jLabel_tiefe.setDisplayedMnemonic(0);
		jLabel_tiefe.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel_tiefe.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel_tiefe.setBounds(new Rectangle(52, 177, 35, 18));
		// jLabel_hoehe carries the depth caption and sits beside jTextField_tiefe at y 198.
		jLabel_hoehe.setText(mTranslationBroker.getBarrierCoordDepth());
		jLabel_hoehe.setBounds(new Rectangle(53, 202, 58, 18));
		jTextField_bereite.setBackground(Color.yellow);
		jTextField_bereite.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_bereite.setText("0,0");
		jTextField_bereite.setBounds(new Rectangle(88, 146, 74, 23));
		jTextField_bereite.addMouseListener(new JSHinderance_jTextField_bereite_mouseAdapter(this));
		jTextField_tiefe.setBackground(Color.yellow);
		jTextField_tiefe.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_tiefe.setText("0,0");
		jTextField_tiefe.setBounds(new Rectangle(88, 198, 74, 23));
		jTextField_hoehe.setBackground(Color.yellow);
		jTextField_hoehe.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_hoehe.setText("0,0");
		jTextField_hoehe.setBounds(new Rectangle(88, 172, 74, 23));
		jTextField_x.setText("0,0");
		jTextField_x.setBackground(Color.yellow);
		jTextField_x.setInputVerifier(new JSDezimalVerifier(false));
		jTextField_x.setBounds(new Rectangle(88, 96, 73, 23));
		jTextField_y.setText("0,0");
		jTextField_y.setBackground(Color.yellow);
		jTextField_y.setInputVerifier(new JSDezimalVerifier(false));
		jTextField_y.setBounds(new Rectangle(88, 120, 73, 23));
		jCheckBox1.setText("");
		this.add(jTextField_bereite, null);
		this.add(jTextField_tiefe, null);
		this.add(jTextField_hoehe, null);
		this.add(jLabel_hoehe, null);
		this.add(jLabel_bereite, null);
		this.add(jTextField_y, null);
		this.add(jLabel_y, null);
		this.add(jLabel_x, null);
		this.add(jLabel_tiefe, null);
		this.add(jLabel_koordinaten, null);
		this.add(jComboBox_typ, null);
		this.add(jLabel_typ, null);
		this.add(jTextField_x, null);
		jTextField_x.add(jCheckBox1, null);
		// Fixed visibility before the start index is selected; init applies the rule again
		// afterwards in case the selection did not change.
		this.jLabel_tiefe.setVisible(true);
		this.jTextField_hoehe.setVisible(false);
		this.jComboBox_typ.setSelectedIndex(mBarrierTypeIndex);
		jTextField_x.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_y.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_tiefe.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_bereite.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_hoehe.setHorizontalAlignment(SwingConstants.RIGHT);
		this.setVisible(true);
		this.setSize(new Dimension(378, 310));
	}

	public String getSelectedString()
	{
		// Appends ".jpg" to the selected caption, giving "null.jpg" when nothing is selected,
		// passes it to JSTools.getSelectedString and places the result under m_ActPath +
		// "/images/".
		String sl1 = JSTools.getSelectedString((String) jComboBox_typ.getSelectedItem() + ".jpg");
		return m_ActPath + "/images/" + sl1;
	}
	
	public HindernaceData getHd()
	{
		double x, y, bereite, tiefe, hoehe;
		HindernaceData h_dat = null;
		// Fields hold comma decimals, so the comma becomes a dot for Double.parseDouble; text such
		// as "" or "1.234,5" throws NumberFormatException.
		x = Double.parseDouble(jTextField_x.getText().replace(',', '.'));
		y = Double.parseDouble(jTextField_y.getText().replace(',', '.'));
		bereite = Double.parseDouble(jTextField_bereite.getText().replace(',', '.'));
		// A width or depth of zero or less yields null before the later fields are parsed; x and y
		// may be zero or negative, and the height is not checked.
		if (bereite <= 0.0) return null;
		tiefe = Double.parseDouble(jTextField_tiefe.getText().replace(',', '.'));
		if (tiefe <= 0.0) return null;
		// The height field is parsed even while hidden, so its last text, "0,0" at first, is used.
		hoehe = Double.parseDouble(jTextField_hoehe.getText().replace(',', '.'));
		// The int passed to HindernaceData equals the combo index; with no selection (-1) no case
		// matches and null is returned.
		switch (jComboBox_typ.getSelectedIndex())
		{
		case 0 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe, "Fenster",
					0, m_IExternApplication.getImageHindernice(HindernisTyp.FENSTER));
			break;
		case 1 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe, "Kamin", 1,
					m_IExternApplication.getImageHindernice(HindernisTyp.SPERRE3D));
			break;
		case 2 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe, "Dachgaube",
					2, m_IExternApplication.getImageHindernice(HindernisTyp.DACHGAUBE));
			break;
		case 3 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe,
					"Spitzgaube", 3, m_IExternApplication.getImageHindernice(HindernisTyp.SPITZGAUBE));
			break;
		case 4 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe, "Sperre3D",
					4, m_IExternApplication.getImageHindernice(HindernisTyp.SPERRE3D));
			break;
		case 5 :
			h_dat = new HindernaceData((float) x, (float) y, (float) hoehe, (float) bereite, (float) tiefe, "Sperre2D",
					5, m_IExternApplication.getImageHindernice(HindernisTyp.SPERRE2D));
			break;
		}
		return h_dat;
	}

	public String getImageString(String ext)
	{
		return "";
	}

	/**
	 * jComboBox_typ_itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	public void jComboBox_typ_itemStateChanged(ItemEvent e)
	{  // jComboBox_typ_itemStateChanged
		// Runs for both the deselect and the select event of one change; both read the current
		// index, so the outcome is the same.
		if (jComboBox_typ.getSelectedIndex() == 0 || jComboBox_typ.getSelectedIndex() == 5)
		{
			this.jLabel_tiefe.setVisible(false);
			this.jTextField_hoehe.setVisible(false);
		}
		else
		{
			this.jLabel_tiefe.setVisible(true);
			this.jTextField_hoehe.setVisible(true);

		}
	} // jComboBox_typ_itemStateChanged

	/**
	 * Registered on jComboBox_typ in jbInit, passes each item event to
	 * jComboBox_typ_itemStateChanged of the given panel.
	 */
	class JSHindernisse_jComboBox_typ_itemAdapter
		implements ItemListener
	{
		private JSHindernisse adaptee;
		JSHindernisse_jComboBox_typ_itemAdapter(JSHindernisse adaptee)
		{
			this.adaptee = adaptee;
		}

		/**
		 * itemStateChanged
		 *
		 * @param e ItemEvent
		 */
		public void itemStateChanged(ItemEvent e)
		{
			adaptee.jComboBox_typ_itemStateChanged(e);
		}
	}

	/**
	 * jComboBox_typ_actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void jComboBox_typ_actionPerformed(ActionEvent e)
	{

	}

	/**
	 * jTextField_bereite_mouseExited
	 *
	 * @param e MouseEvent
	 */
	public void jTextField_bereite_mouseExited(MouseEvent e)
	{

	}
}
