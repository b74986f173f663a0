package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** The designer tests share one example window a test class. */
abstract class DesignerTest
{
	static DesignerFixture f;

	@BeforeAll
	static void open()
	{
		f = new DesignerFixture();
	}

	@AfterAll
	static void close()
	{
		f.close();
	}
}
