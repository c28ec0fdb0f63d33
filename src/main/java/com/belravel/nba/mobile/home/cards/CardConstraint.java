/*
 * Parses a card's constraint expression from an XML node and decides whether the card's condition
 * holds. The constructor reads the expression type and each Constraint child into type/value
 * pairs, and records whether both were recognized. isSatisfied returns false on any parse problem
 * or an empty list. Otherwise it checks only the first pair against the stored favorite team
 * preference.
 */
package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Pair;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardConstraint {

    public List<Pair<ConstraintType,Object>> constraints = new ArrayList<>();
    public ExpressionType expressionType;

    /**
     * Both flags are set by the constructor, and either being false makes isSatisfied return
     * false.
     */
    public boolean expressionTypeRecognized;
    public boolean allConstraintTypesRecognized;

    private String plainText;

    public CardConstraint(Node constraintExpressionNode){
        plainText = constraintExpressionNode.toNetworkString();
        if( ! constraintExpressionNode.hasAttributeWithName("type")){
            DLog.v("Type not specified for CardConstraint expression");
            expressionTypeRecognized = false;
        }else{
            try {
                // For example, type="unary" becomes UNARY. An unknown or missing type throws,
                // which is caught and marks the expression unrecognized.
                expressionType = ExpressionType.valueOf(constraintExpressionNode.getAttributeWithName("type").toUpperCase());
                expressionTypeRecognized = true;
            }catch(Exception ex){
                DLog.e("Error finding expression type for CardConstraint",ex);
                expressionTypeRecognized = false;
            }
        }

        if( ! constraintExpressionNode.hasChildWithName("Constraint")){
            DLog.v("Missing constraints for CardConstraint");
            allConstraintTypesRecognized = false;
        }else{
            try {
                // One unknown type or missing attribute stops the loop and marks all types
                // unrecognized. Pairs added before the failure stay in the list.
                for (Node constraint : constraintExpressionNode.getChildrenWithName("Constraint")) {
                    constraints.add(new Pair(
                            ConstraintType.valueOf(constraint.getAttributeWithName("type").toUpperCase(Locale.ROOT)),
                            constraint.getAttributeWithName("value")));
                }
                allConstraintTypesRecognized = true;
            } catch (Exception ex) {
                allConstraintTypesRecognized = false;
            }
        }
    }

    /**
     * Returns true only for a recognized expression whose first constraint is FAVORITETEAM and
     * matches the stored team.
     */
    public boolean isSatisfied(Context context){
        if( ! expressionTypeRecognized || ! allConstraintTypesRecognized){
            DLog.v("hideCard","Constraints not satisfied.  expression recognized? "+expressionTypeRecognized+", all constraint types recognized? "+allConstraintTypesRecognized);
            return false;
        }else if(constraints == null || constraints.isEmpty()){
            DLog.v("hideCard","Constraints not satisfied because constraint list is empty or null");
            return false;
        }else{

            //only unary expressions are supported at this time, so we only evaluate the first item in the list
            Pair<ConstraintType,Object> constraint = constraints.get(0);
            switch(constraint.getKey()){
                case FAVORITETEAM:
                    try {
                        // With a stored "abc" and a constraint value "ABC", equalsIgnoreCase gives
                        // true. A missing preference is null and gives false.
                        String localFavoritePref = PreferenceManager.getDefaultSharedPreferences(context).getString("Home activity shared prefs favorite team tricode", null);
                        String favoriteTeamTricode = constraint.getValue().toString();
                        if (localFavoritePref != null && localFavoritePref.equalsIgnoreCase(favoriteTeamTricode)) {
                            return true;
                        } else {
                            DLog.v("hideCard","Favorite team constraint check failed: local value "+localFavoritePref+" != constraint value "+favoriteTeamTricode);
                            return false;
                        }
                    }catch (Exception ex){
                        DLog.e("Error evaluating CardConstraint satisfaction for "+constraint,ex);
                        return false;
                    }
                default:
                    return false;
            }
        }
    }

    /**
     * Returns the node's network string as captured in the constructor.
     */
    public String toString(){
        return plainText;
    }


    public static enum ExpressionType{
        UNARY, //only type implemented so far
    }

    public static enum ConstraintType{
        FAVORITETEAM
    }

}
