/*
 * Empty interface declaring no methods; classes implement it as a marker.
 */
package com.quariria.library.recycler;

public interface IClickHandler
{
}
