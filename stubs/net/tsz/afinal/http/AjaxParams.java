// Stand-in for the afinal library's net.tsz.afinal.http.AjaxParams (request parameters; afinal can't be
// had). The app only passes an empty one, so it holds nothing.
package net.tsz.afinal.http;

public class AjaxParams {
}
