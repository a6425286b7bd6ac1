/*
 * Optional callback that is told the position of each tapped date cell.
 */
package com.syvovio.laorenji.views;

interface NavigationListener{
    void onNavigate(int position);
}
