/*
 * A view constraint that passes all of its node parsing to CardConstraint.
 */
package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.xml.Node;

public class ViewConstraint extends CardConstraint {
	public ViewConstraint(Node viewConstraintNode) {
		super(viewConstraintNode);
	}
}
