/*
 * Stand-in for the VRML97 loader (no registry serves it): a small working replacement written for
 * this project from what SimpleVrmlViewer calls. It reads the VRML 2.0 that JSVRML writes --
 * Transform (translation, rotation, scale, center, children), Group, Shape, Appearance with
 * Material (ambientIntensity, diffuseColor, emissiveColor, specularColor, shininess, transparency;
 * VRML97's defaults where a field is left out) and ImageTexture (url of an image file), and
 * IndexedFaceSet (coord Coordinate point, coordIndex, texCoord TextureCoordinate point paired with
 * coordIndex, solid) -- into Java 3D nodes, and passes over what it does not draw (comments, DEF
 * names, NavigationInfo, TimeSensor, TextureTransform, texCoordIndex and any other node). A
 * headlight is added as a light.
 */
package org.jdesktop.j3d.loaders.vrml97;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.image.TextureLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class VrmlLoader extends LoaderBase
{
	/** A parsed node: its type and its fields, each a list of numbers, words, strings and nodes. */
	private static class VrmlNode
	{
		String type;
		Map<String, List<Object>> fields = new LinkedHashMap<String, List<Object>>();

		VrmlNode(String type)
		{
			this.type = type;
		}

		List<Object> get(String field)
		{
			List<Object> v = fields.get(field);
			return v == null ? new ArrayList<Object>() : v;
		}

		VrmlNode node(String field)
		{
			for (Object o : get(field))
				if (o instanceof VrmlNode)
					return (VrmlNode) o;
			return null;
		}

		double[] numbers(String field)
		{
			List<Double> n = new ArrayList<Double>();
			for (Object o : get(field))
				if (o instanceof Double)
					n.add((Double) o);
			double[] d = new double[n.size()];
			for (int i = 0; i < d.length; i++)
				d[i] = n.get(i);
			return d;
		}

		/** the field's numbers, or the given default where the file leaves the field out */
		double[] numbers(String field, double... dflt)
		{
			double[] d = numbers(field);
			return d.length == dflt.length ? d : dflt;
		}

		boolean bool(String field, boolean dflt)
		{
			List<Object> v = get(field);
			return v.isEmpty() ? dflt : "TRUE".equals(v.get(0));
		}
	}

	/** the tokens of the file; a quoted string keeps its leading quote */
	private List<String> m_tokens;
	private int m_pos;
	private boolean m_headlight = true;

	public VrmlLoader()
	{
	}

	public Scene load(String fileName) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		return load(new FileReader(fileName));
	}

	public Scene load(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		try
		{
			return load(new InputStreamReader(url.openStream(), "UTF-8"));
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(e.getMessage());
		}
	}

	public Scene load(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	{
		try
		{
			m_tokens = tokenize(reader);
		}
		catch (IOException e)
		{
			throw new ParsingErrorException(e.getMessage());
		}
		if (m_tokens.isEmpty())
			throw new IncorrectFormatException("empty VRML file");
		m_pos = 0;
		m_headlight = true;

		BranchGroup root = new BranchGroup();
		while (m_pos < m_tokens.size())
		{
			Node j3d = build(parseNode());
			if (j3d != null)
				root.addChild(j3d);
		}
		if (m_headlight)
			addHeadlight(root);
		return new VrmlScene(root);
	}

	/** Splits at white space and commas, keeps { } [ ] and "strings" as tokens, drops # comments. */
	private static List<String> tokenize(Reader reader) throws IOException
	{
		List<String> tokens = new ArrayList<String>();
		StringBuilder word = new StringBuilder();
		int c = reader.read();
		while (c >= 0)
		{
			if (c == '#' || c == '"' || c == ',' || c <= ' ' || "{}[]".indexOf(c) >= 0)
			{
				if (word.length() > 0)
					tokens.add(word.toString());
				word.setLength(0);
				if (c == '#')
					while (c >= 0 && c != '\n' && c != '\r')
						c = reader.read();
				else if (c == '"')
				{
					word.append('"');
					while ((c = reader.read()) >= 0 && c != '"')
						word.append((char) c);
					tokens.add(word.toString());
					word.setLength(0);
				}
				else if (c > ' ' && c != ',')
					tokens.add(String.valueOf((char) c));
			}
			else
				word.append((char) c);
			c = reader.read();
		}
		if (word.length() > 0)
			tokens.add(word.toString());
		return tokens;
	}

	private String next()
	{
		if (m_pos >= m_tokens.size())
			throw new ParsingErrorException("unexpected end of VRML file");
		return m_tokens.get(m_pos++);
	}

	private String peek(int ahead)
	{
		return m_pos + ahead < m_tokens.size() ? m_tokens.get(m_pos + ahead) : "";
	}

	/** [DEF name] Type { field value ... } */
	private VrmlNode parseNode()
	{
		String type = next();
		if ("DEF".equals(type))
		{
			next();
			type = next();
		}
		if (!"{".equals(next()))
			throw new ParsingErrorException("'{' expected after " + type);
		VrmlNode node = new VrmlNode(type);
		String field;
		while (!"}".equals(field = next()))
		{
			List<Object> value = new ArrayList<Object>();
			if ("[".equals(peek(0)))
			{
				next();
				while (!"]".equals(peek(0)))
					value.add(parseValue());
				next();
			}
			else
			{
				value.add(parseValue());
				// further numbers of a field such as "translation 1 2 3"
				while (toNumber(peek(0)) != null)
					value.add(toNumber(next()));
			}
			node.fields.put(field, value);
		}
		return node;
	}

	/** a node, a number, a string or a word */
	private Object parseValue()
	{
		// A USE reference is not a node here: inside a field it is read as two words, which build
		// skips, so the shared node is drawn only where it is defined. VRML97 draws it again at
		// each USE.
		if ("DEF".equals(peek(0)) || "{".equals(peek(1)))
			return parseNode();
		String token = next();
		Double number = toNumber(token);
		if (number != null)
			return number;
		return token.startsWith("\"") ? token.substring(1) : token;
	}

	private static Double toNumber(String s)
	{
		if (s.isEmpty() || "+-.0123456789".indexOf(s.charAt(0)) < 0)
			return null;
		try
		{
			return Double.valueOf(s);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private Node build(VrmlNode n)
	{
		if ("Transform".equals(n.type) || "Group".equals(n.type))
		{
			Group g;
			if ("Transform".equals(n.type))
				g = new TransformGroup(transform(n));
			else
				g = new Group();
			for (Object o : n.get("children"))
			{
				if (o instanceof VrmlNode)
				{
					Node child = build((VrmlNode) o);
					if (child != null)
						g.addChild(child);
				}
			}
			return g;
		}
		if ("Shape".equals(n.type))
			return shape(n);
		if ("NavigationInfo".equals(n.type))
			m_headlight = n.bool("headlight", true);
		return null;
	}

	/** T * C * R * S * -C, as VRML composes a Transform */
	private static Transform3D transform(VrmlNode n)
	{
		double[] t = n.numbers("translation");
		double[] c = n.numbers("center");
		double[] r = n.numbers("rotation");
		double[] s = n.numbers("scale");
		Transform3D result = new Transform3D();
		if (t.length == 3)
			result.setTranslation(new Vector3d(t[0], t[1], t[2]));
		Vector3d center = c.length == 3 ? new Vector3d(c[0], c[1], c[2]) : new Vector3d();
		Transform3D step = new Transform3D();
		step.setTranslation(center);
		result.mul(step);
		if (r.length == 4)
		{
			step = new Transform3D();
			step.setRotation(new AxisAngle4d(r[0], r[1], r[2], r[3]));
			result.mul(step);
		}
		if (s.length == 3)
		{
			step = new Transform3D();
			step.setScale(new Vector3d(s[0], s[1], s[2]));
			result.mul(step);
		}
		center.negate();
		step = new Transform3D();
		step.setTranslation(center);
		result.mul(step);
		return result;
	}

	private static Shape3D shape(VrmlNode n)
	{
		Appearance app = new Appearance();
		VrmlNode appearance = n.node("appearance");
		VrmlNode material = appearance == null ? null : appearance.node("material");
		Texture texture = appearance == null ? null : texture(appearance.node("texture"));
		if (texture != null)
		{
			app.setTexture(texture);
			TextureAttributes ta = new TextureAttributes();
			ta.setTextureMode(TextureAttributes.MODULATE);
			app.setTextureAttributes(ta);
		}
		if (material != null)
		{
			double[] d = material.numbers("diffuseColor", 0.8, 0.8, 0.8);
			// VRML97: the colour of an RGB texture takes the place of the diffuse colour
			if (texture != null)
				d = new double[] { 1, 1, 1 };
			double ambient = material.numbers("ambientIntensity", 0.2)[0];
			double[] e = material.numbers("emissiveColor", 0, 0, 0);
			double[] sp = material.numbers("specularColor", 0, 0, 0);
			// VRML shininess 0..1 against Java 3D's 1..128
			double sh = material.numbers("shininess", 0.2)[0];
			Material m = new Material(color(d, ambient), color(e, 1), color(d, 1), color(sp, 1),
					(float) Math.max(1.0, sh * 128.0));
			m.setLightingEnable(true);
			app.setMaterial(m);
			double tr = material.numbers("transparency", 0.0)[0];
			if (tr > 0)
				app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, (float) tr));
		}
		Shape3D shape = new Shape3D();
		shape.setAppearance(app);

		VrmlNode geometry = n.node("geometry");
		if (geometry == null || !"IndexedFaceSet".equals(geometry.type))
			return shape;
		if (!geometry.bool("solid", true))
		{
			PolygonAttributes pa = new PolygonAttributes();
			pa.setCullFace(PolygonAttributes.CULL_NONE);
			pa.setBackFaceNormalFlip(true);
			app.setPolygonAttributes(pa);
		}
		VrmlNode coord = geometry.node("coord");
		double[] p = coord == null ? new double[0] : coord.numbers("point");
		double[] idx = geometry.numbers("coordIndex");

		List<Integer> indices = new ArrayList<Integer>();
		List<Integer> strips = new ArrayList<Integer>();
		int count = 0;
		for (int i = 0; i <= idx.length; i++)
		{
			if (i == idx.length || idx[i] < 0)
			{
				if (count >= 3)
					strips.add(count);
				else
					indices.subList(indices.size() - count, indices.size()).clear();
				count = 0;
			}
			else
			{
				indices.add((int) idx[i]);
				count++;
			}
		}
		if (strips.isEmpty())
			return shape;

		Point3f[] points = new Point3f[p.length / 3];
		for (int i = 0; i < points.length; i++)
			points[i] = new Point3f((float) p[3 * i], (float) p[3 * i + 1], (float) p[3 * i + 2]);
		int[] coordIndex = new int[indices.size()];
		for (int i = 0; i < coordIndex.length; i++)
			coordIndex[i] = indices.get(i);
		int[] stripCounts = new int[strips.size()];
		for (int i = 0; i < stripCounts.length; i++)
			stripCounts[i] = strips.get(i);

		GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
		gi.setCoordinates(points);
		gi.setCoordinateIndices(coordIndex);
		gi.setStripCounts(stripCounts);
		if (texture != null)
		{
			VrmlNode texCoord = geometry.node("texCoord");
			double[] t = texCoord == null ? new double[0] : texCoord.numbers("point");
			// When a texCoord has fewer points than coord, VRML97's default points are used
			// instead of the given ones.
			if (t.length / 2 < points.length)
				t = defaultTexCoords(p);
			TexCoord2f[] texPoints = new TexCoord2f[t.length / 2];
			for (int i = 0; i < texPoints.length; i++)
				texPoints[i] = new TexCoord2f((float) t[2 * i], (float) t[2 * i + 1]);
			gi.setTextureCoordinateParams(1, 2);
			gi.setTextureCoordinates(0, texPoints);
			// The texture points are indexed by coordIndex, and texCoordIndex is ignored; VRML97
			// uses texCoordIndex when the file gives it.
			gi.setTextureCoordinateIndices(0, coordIndex);
		}
		new NormalGenerator().generateNormals(gi);
		shape.setGeometry(gi.getGeometryArray());
		return shape;
	}

	private static Color3f color(double[] c, double factor)
	{
		return new Color3f((float) (c[0] * factor), (float) (c[1] * factor), (float) (c[2] * factor));
	}

	/**
	 * The texture of an ImageTexture whose url names an existing image file, else null. JSVRML
	 * writes "file:/" or "file:" before the application folder, which may itself start with a
	 * slash; the url is tried without either prefix.
	 */
	private static Texture texture(VrmlNode imageTexture)
	{
		if (imageTexture == null || !"ImageTexture".equals(imageTexture.type))
			return null;
		for (Object url : imageTexture.get("url"))
		{
			if (!(url instanceof String))
				continue;
			String u = (String) url;
			for (String name : new String[] { u.replaceFirst("^file:/", ""), u.replaceFirst("^file:", "") })
				if (new File(name).isFile())
					// Y_UP: texture point 0 0 is the image's lower left corner, as in VRML
					return new TextureLoader(name, TextureLoader.Y_UP, null).getTexture();
		}
		return null;
	}

	/**
	 * VRML97's texture points for a face set without texCoord: s runs 0..1 along the longest side
	 * of the bounding box, t along the second longest, at the same scale.
	 */
	private static double[] defaultTexCoords(double[] p)
	{
		double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
		double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < p.length; i++)
		{
			min[i % 3] = Math.min(min[i % 3], p[i]);
			max[i % 3] = Math.max(max[i % 3], p[i]);
		}
		int s = 0;
		for (int a = 1; a < 3; a++)
			if (max[a] - min[a] > max[s] - min[s])
				s = a;
		int t = s == 0 ? 1 : 0;
		for (int a = 0; a < 3; a++)
			if (a != s && max[a] - min[a] > max[t] - min[t])
				t = a;
		double size = Math.max(max[s] - min[s], 1e-9);
		double[] result = new double[p.length / 3 * 2];
		for (int i = 0; i < result.length / 2; i++)
		{
			result[2 * i] = (p[3 * i + s] - min[s]) / size;
			result[2 * i + 1] = (p[3 * i + t] - min[t]) / size;
		}
		return result;
	}

	private static void addHeadlight(BranchGroup root)
	{
		BoundingSphere everywhere = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
		DirectionalLight light = new DirectionalLight(new Color3f(1f, 1f, 1f), new Vector3f(0f, 0f, -1f));
		light.setInfluencingBounds(everywhere);
		root.addChild(light);
		AmbientLight ambient = new AmbientLight(new Color3f(0.4f, 0.4f, 0.4f));
		ambient.setInfluencingBounds(everywhere);
		root.addChild(ambient);
	}
}
