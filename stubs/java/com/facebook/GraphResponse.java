// Stand-in for the Facebook SDK GraphResponse (only passed along).
package com.facebook;

public class GraphResponse {
}
