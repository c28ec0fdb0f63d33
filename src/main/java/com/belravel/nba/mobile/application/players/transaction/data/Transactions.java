/*
 * Parses a list node into one Transaction per Transaction child, keeping document order; a node
 * with no such children yields an empty list.
 */
package com.belravel.nba.mobile.application.players.transaction.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class Transactions {

    public ArrayList<Transaction> transactions = new ArrayList<>();

    public Transactions(Node node){
        for(Node transactionNode : node.getChildrenWithName("Transaction")){
            transactions.add(new Transaction(transactionNode));
        }
    }

}
