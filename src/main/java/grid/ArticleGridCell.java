package grid;

/**
 * One cell of an ArticleGrid: the headlines of the articles at its four corners.
 */
public class ArticleGridCell {
    public String topLeft;
    public String topRight;
    public String bottomLeft;
    public String bottomRight;
}
