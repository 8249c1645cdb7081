// Stand-in for the Umeng app-exchange data service: holds nothing.
package com.umeng.newxp.controller;

public class ExchangeDataService {
}
