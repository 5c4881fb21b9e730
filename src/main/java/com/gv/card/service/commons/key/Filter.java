/*
 * Implementers supply one string name through filterName.
 */
package com.gv.card.service.commons.key;

public interface Filter {

	String filterName();
}
