package com.telralix.commons.solarGeo3D.Interface;

/**
 * Markiert die Typdefinitionen, die der Designer mit der umgebenden Applikation austauscht.
 */
public interface ITypeDef
{
}
