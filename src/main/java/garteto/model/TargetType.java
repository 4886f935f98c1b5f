/*
 * Names what an achievement targets: a game, a level or a user. Achievement uses level as its
 * default.
 */
package garteto.model;

enum TargetType
{
    game, 
    level, 
    user;
}
